/*
 * Runnable that hands a task's result to a GuardedFinishForwarder's target. It calls onSuccess
 * under the forwarder's lock, and only while a target is still set.
 */
package callbacks;

import app.tasks.GuardedFinishForwarder;
import app.tasks.PendingTask;

/** Gives a GuardedFinishForwarder's target the task's result (kind 3). */
public final class ResultRunnable implements Runnable {
    private final int kind;
    private final GuardedFinishForwarder forwarder;
    private final PendingTask task;

    public ResultRunnable(int kind, GuardedFinishForwarder forwarder, PendingTask task) {
        this.kind = kind;
        this.forwarder = forwarder;
        this.task = task;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // The null check and the call share the forwarder's lock, so the target cannot be swapped
        // between them by code that sets it under the same lock.
        synchronized (forwarder.lock) {
            if (forwarder.target != null) {
                forwarder.target.onSuccess(task.getResult());
            }
        }
    }
}
