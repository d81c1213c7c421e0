/*
 * Wraps one of seven callbacks so it can be handed to a task chain as a Continuation. The
 * constructor captures two untyped values. When the preceding task finishes, then() casts them to
 * the types the callback chosen by kind expects, and returns that callback's result with the
 * finished task appended.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Continuation carrying two captured values; kind selects the callback they are passed to.
public final class e_2 implements Continuation {
    public final int kind;

    public final Object fst;

    public final Object snd;

    public e_2(int kind, Object fst, Object snd) {
        this.kind = kind;
        this.fst = fst;
        this.snd = snd;
    }

    @Override
    public Object then(Task task) {
        // The casts depend on kind, so fst and snd must have been built for the same case, or a
        // ClassCastException is thrown here.
        switch (kind) {
            case 0:
                return CachedCurrentInstallationController.a((CachedCurrentInstallationController) fst, (ParseInstallation) snd, task);
            case 1:
                return CachedCurrentUserController.a((CachedCurrentUserController) fst, (ParseUser) snd, task);
            case 2:
                return OfflineObjectStore.e((OfflineObjectStore) fst, (ParseObject) snd, task);
            case 3:
                return OfflineStore.a((String) fst, (ParseSQLiteDatabase) snd, task);
            case 4:
                return OfflineStore.h0((ParseQuery.State) fst, (ParseSQLiteDatabase) snd, task);
            case 5:
                return ParsePinningEventuallyQueue.j((ParsePinningEventuallyQueue) fst, (String) snd, task);
            // Any kind outside 0 to 5 reaches this branch and is handled as case 6.
            default:
                return ParseUser.S((ParseUser) fst, (ParseOperationSet) snd, task);
        }
    }
}
