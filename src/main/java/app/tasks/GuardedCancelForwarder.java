/*
 * Forwards only cancellation: when a completed task is canceled and a target is set, it posts a
 * ForwardingRunnable of kind 2 carrying this to the executor.
 */
package app.tasks;

import callbacks.ForwardingRunnable;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class GuardedCancelForwarder implements TaskListener {

    public final Executor executor;
    @Nullable
    @GuardedBy("mLock")
    public final CancelCallback target;

    public final Object lock = new Object();

    public GuardedCancelForwarder(TaskExecutor executor, CancelCallback target) {
        this.executor = executor;
        this.target = target;
    }

    @Override
    public void onComplete(PendingTask task) {
        if (task.isCanceled()) {
            // The lock covers only the null check; the runnable runs later on the executor,
            // outside it.
            synchronized (lock) {
                if (target == null) {
                    return;
                }
            }
            executor.execute(new ForwardingRunnable(this, 2));
        }
    }
}
