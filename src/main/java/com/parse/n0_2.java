/*
 * Captures four values for one of three callbacks, run when a task completes: a query step, an
 * HTTP request step and a file step. The single constructor stores its arguments in order. Callers
 * must place them as then() casts them for the given kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.http.ParseHttpRequest;

// Continuation carrying four values; kind selects the callback they are passed to.
public final class n0_2 implements Continuation {
    public final int kind;

    public final Object fst;

    public final Object snd;

    public final Object trd;

    public final Object fourth;

    public n0_2(Object fst, Object snd, Object trd, Object fourth, int kind) {
        this.kind = kind;
        this.fst = fst;
        this.snd = snd;
        this.trd = trd;
        this.fourth = fourth;
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 0:
                return OfflineStore.j((OfflineStore) fst, (ParseQuery.State) snd, (ParseUser) trd, (ParseSQLiteDatabase)fourth, task);
            case 1:
                return ParseRequest.c((ParseRequest) fst, (ParseHttpClient)snd, (ParseHttpRequest) trd, (ProgressCallback)fourth, task);
            default:
                // For the file case, the progress callback comes from fourth and the task from
                // snd. The string comes from trd and is passed after the finished task.
                return ParseFile.o((ParseFile) fst, (ProgressCallback)fourth, (Task) snd, task, (String)trd);

        }
    }
}
