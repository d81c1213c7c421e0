/*
 * Forwards only failure: a task that is neither successful nor canceled is posted with this to the
 * executor as a ListenerRunnable of kind 2, when a target is set.
 */
package app.tasks;

import callbacks.ListenerRunnable;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class GuardedFailureForwarder implements TaskListener {

    public final Executor executor;
    @Nullable
    @GuardedBy("mLock")
    public final DownloadResult target;

    public final Object lock = new Object();

    public GuardedFailureForwarder(Executor executor, DownloadResult target) {
        this.executor = executor;
        this.target = target;
    }

    @Override
    public void onComplete(PendingTask task) {
        // Canceled tasks are excluded too, so a cancellation never reaches the failure target.
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }
        synchronized (lock) {
            if (target == null) {
                return;
            }
        }
        executor.execute(new ListenerRunnable(this, task, 2));
    }
}
