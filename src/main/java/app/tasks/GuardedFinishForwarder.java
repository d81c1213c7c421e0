/*
 * Forwards only success: a successful task is posted with this to the executor as a ResultRunnable
 * of kind 3, when a target is set.
 */
package app.tasks;

import callbacks.ResultRunnable;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class GuardedFinishForwarder implements TaskListener {

    public final Executor executor;
    @Nullable
    @GuardedBy("mLock")
    public final SuccessCallback target;

    public final Object lock = new Object();

    public GuardedFinishForwarder(Executor executor, SuccessCallback target) {
        this.executor = executor;
        this.target = target;
    }

    @Override
    public void onComplete(PendingTask task) {
        // Failed and canceled tasks stop here before the lock is taken.
        if (!task.isSuccessful()) {
            return;
        }

        synchronized (lock) {
            if (target == null) {
                return;
            }
        }

        executor.execute(new ResultRunnable(3, this, task));
    }
}
