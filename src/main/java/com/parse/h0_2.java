/*
 * Holds the arguments for one of two callbacks in shared slots and runs the chosen callback when a
 * task finishes. Each constructor fixes kind, so the slot types match the branch then() takes.
 * Kind 0 is the offline query step, which reads a JSON array and a limit. Kind 1 is the
 * pinning-queue step, which reads a pin and an operation set.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.Serializable;

import org.json.JSONArray;

// Continuation carrying four values and an int; kind selects the callback they are passed to.
public final class h0_2 implements Continuation {
    public final int kind;

    public final Object fst;

    public final Object data;

    public final Serializable snd;

    public final int intgr;

    public final Object db;

    /**
     * Kind 0 keeps the table name in the Serializable slot snd and the limit in intgr.
     */
    public h0_2(OfflineStore store, JSONArray json, int limit, String table, ParseSQLiteDatabase db) {
        this.kind = 0;
        this.fst = store;
        this.data = json;
        this.intgr = limit;
        this.snd = table;
        this.db = db;
    }

    /**
     * Kind 1 keeps the old object in the slot named db and the index in intgr.
     */
    public h0_2(ParsePinningEventuallyQueue peq, EventuallyPin pin, ParseOperationSet operationSet, int index, ParseObject oldObject) {
        this.kind = 1;
        this.fst = peq;
        this.data = pin;
        this.snd = operationSet;
        this.intgr = index;
        this.db = oldObject;
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 0:
                return OfflineQueryLogic.k((OfflineStore) fst, (JSONArray)data, intgr, (String)snd, (ParseSQLiteDatabase)db, task);
            default:
                return ParsePinningEventuallyQueue.p((ParsePinningEventuallyQueue) fst, (EventuallyPin)data, (ParseOperationSet)snd, intgr, (ParseObject) db, task);
        }
    }
}
