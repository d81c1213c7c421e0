/*
 * Defers one of ten callbacks until a task finishes, capturing two values for it. Then then()
 * casts fst and snd to the types the callback chosen by kind requires. It forwards them with the
 * completed task and returns whatever that callback returns.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.List;

// Continuation carrying two captured values; kind selects the callback they are passed to.
public final class f_2 implements  Continuation {
    public final int kind;

    public final Object fst;

    public final Object snd;

    public f_2(int kind, Object fst, Object snd) {
        this.kind = kind;
        this.fst = fst;
        this.snd = snd;
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 0:
                return CachedCurrentInstallationController.b((CachedCurrentInstallationController) fst, (ParseInstallation) snd, task);
            case 1:
                return CachedCurrentUserController.f((CachedCurrentUserController) fst, (ParseUser) snd, task);
            case 2:
                return OfflineStore.W((TaskCompletionSource) fst, (String) snd, task);
            case 3:
                return OfflineStore.A((Capture) fst, (ParseSQLiteDatabase) snd, task);
            case 4:
                return OfflineStore.j0((TaskCompletionSource) fst, (ParseObject) snd, task);
            case 5:
                // Unlike every other case, snd is passed first here, so for kind 5 fst must hold
                // the object and snd the store.
                return ParseObject.B((OfflineStore) snd, (ParseObject) fst, task);
            case 6:
                return ParsePinningEventuallyQueue.q((ParsePinningEventuallyQueue) fst, (TaskCompletionSource) snd, task);
            case 7:
                return ParseUser.Q((ParseUser) fst, (ParseOperationSet) snd, task);
            case 8:
                return ParseObject.J((List) fst, (Task) snd, task);
            // Kind 9 and any value outside 0 to 8 land here.
            default:
                return ParseUser.Y((ParseUser) fst, (String) snd, task);
        }
    }
}
