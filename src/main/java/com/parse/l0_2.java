/*
 * Keeps three values in slots named obj, state and cmd for one of six callbacks run after a task
 * completes. The names fit only kind 3, and the other kinds put different types in the same slots.
 * Each constructor's field mapping must therefore match how then() casts the slots for its kind.
 */
package com.parse;

import android.content.ContentValues;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

// Continuation carrying three values; kind selects the callback they are passed to.
public final class l0_2 implements Continuation {
    public final int kind;

    public final Object obj;

    public final Object state;

    public final Object cmd;

    /**
     * Fixes kind 3 and stores the object, its state and its operation set under matching names.
     */
    public l0_2(ParseObject obj, ParseObject.State state, ParseOperationSet cmds) {
        this.kind = 3;
        this.obj = obj;
        this.state = state;
        this.cmd = cmds;
    }

    /**
     * Fixes kind 5: the database goes to cmd, the string to state and the content values to obj.
     */
    public l0_2(ParseSQLiteDatabase db, String str, ContentValues cv) {
        this.kind = 5;
        this.cmd = db;
        this.state = str;
        this.obj = cv;
    }

    /**
     * The first argument fills state, the second obj and the third cmd, so kinds 0 to 2 and 4 read
     * cmd as the third value.
     */
    public l0_2(Object fst, Object snd, int kind, Object trd) {
        this.kind = kind;
        this.state = fst;
        this.obj = snd;
        this.cmd = trd;
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 0:
                return OfflineQueryLogic$9.a((OfflineQueryLogic.ConstraintMatcher) state, (ParseObject) obj, (ParseSQLiteDatabase) cmd, task);
            case 1:
                return OfflineStore.h((String) state, (Capture) obj, (ParseSQLiteDatabase) cmd, task);
            case 2:
                return OfflineStore.S((OfflineStore) state, (ParseObject) obj, (ParseSQLiteDatabase) cmd, task);
            case 3:
                return ParseObject.C((ParseObject) obj, (ParseObject.State) state, (ParseOperationSet) cmd, task);
            case 4:
                return ParsePinningEventuallyQueue.e((ParsePinningEventuallyQueue) state, (String) obj, (TaskCompletionSource) cmd, task);
            // Kind 5 and any value outside 0 to 4 treat cmd as the database.
            default:
                return ParseSQLiteDatabase.h((ParseSQLiteDatabase) cmd, (String) state, (ContentValues) obj, task);
        }
    }
}
