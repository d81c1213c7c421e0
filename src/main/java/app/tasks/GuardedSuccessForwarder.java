/*
 * Posts every completed task, whatever its outcome, to the executor as a CompletionRunnable
 * carrying this, when a target is set.
 */
package app.tasks;

import completion.CompletionRunnable;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class GuardedSuccessForwarder implements TaskListener {

    public final Executor executor;
    @Nullable
    @GuardedBy("mLock")
    public final CompletionCallback target;

    public final Object lock = new Object();

    public GuardedSuccessForwarder(Executor executor, CompletionCallback target) {
        this.executor = executor;
        this.target = target;
    }

    @Override
    public void onComplete(PendingTask task) {
        // No task state is checked; only a null target stops the post.
        synchronized (lock) {
            if (target == null) {
                return;
            }
        }
        executor.execute(new CompletionRunnable(this, task));
    }
}
