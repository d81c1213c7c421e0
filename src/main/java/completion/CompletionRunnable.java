/*
 * When run, hands the task to the forwarder's target while holding the forwarder's lock, so a
 * target set to null under that same lock gets no completion.
 */
package completion;

import app.tasks.GuardedSuccessForwarder;
import app.tasks.PendingTask;

/** Tells a GuardedSuccessForwarder's target that the task completed. */
public final class CompletionRunnable implements Runnable {
    private final GuardedSuccessForwarder forwarder;
    private final PendingTask task;

    public CompletionRunnable(GuardedSuccessForwarder forwarder, PendingTask task) {
        this.forwarder = forwarder;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (forwarder.lock) {
            if (forwarder.target != null) {
                forwarder.target.onComplete(task);
            }
        }
    }
}
