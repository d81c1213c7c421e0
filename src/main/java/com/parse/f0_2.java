/*
 * Captures up to three objects plus a string so one of four callbacks can run as a task
 * Continuation. Each constructor fills fst, snd, trd and str. Then then() casts them by kind and
 * forwards them with the finished task. The general constructor takes kind from the caller, while
 * the other two fix it at 2 and 3.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.concurrent.atomic.AtomicBoolean;

// Continuation carrying three values and a string; kind selects the callback they are passed to.
public final class f0_2 implements Continuation {
    public final int kind;

    public final Object fst;

    public final Object snd;

    public final String str;

    public final Object trd;

    /**
     * The store lands in fst and the parameter named fst lands in snd. Kinds 0 and 1 read these
     * slots as store, value, string and database.
     */
    public f0_2(OfflineStore store, Object fst, String str, ParseSQLiteDatabase db, int kind) {
        this.kind = kind;
        this.fst = store;
        this.snd = fst;
        this.str = str;
        this.trd = db;
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 0:
                return OfflineQueryLogic.i((OfflineStore) fst, (ParseObject) snd, str, (ParseSQLiteDatabase) trd, task);
            case 1:
                return OfflineQueryLogic.h((OfflineStore) fst, snd, str, (ParseSQLiteDatabase) trd, task);
            case 2:
                // The file case passes str last, after the finished task, and trd is the task
                // given to the file constructor.
                return ParseFile.a((ParseFile) fst, (ProgressCallback)snd, (Task) trd, task, str);
            default:
                // Any kind above 2 reaches here, and the two flags are passed in the order snd,
                // then trd.
                return ParseObject.O((Capture) fst, (AtomicBoolean)snd, (AtomicBoolean)trd, str, task);
        }
    }

    public f0_2(ParseFile file, String str, ProgressCallback progressCallback,
                                              Task toAwait) {
            this.kind = 2;
            this.fst = file;
            this.str = str;
            this.snd = progressCallback;
            this.trd = toAwait;
    }

    public f0_2(Capture capture, AtomicBoolean restoreToApiCompatible, AtomicBoolean needMigration, String str) {
        this.kind = 3;
        this.fst = capture;
        this.snd = restoreToApiCompatible;
        this.trd = needMigration;
        this.str = str;
    }
}
