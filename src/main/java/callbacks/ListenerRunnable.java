package callbacks;

import app.tasks.ExecutorContinuation;
import app.tasks.GuardedFailureForwarder;
import app.tasks.PendingTask;

/**
 * Delivers a completed task to a listener on an executor. Kind 1: runs an
 * ExecutorContinuation's continuation and passes its outcome on (a cancel as a cancel). Kind 2:
 * gives a GuardedFailureForwarder's target the task's failure.
 */
public final class ListenerRunnable implements Runnable {
    private final Object owner;
    private final PendingTask task;
    private final int kind;

    public ListenerRunnable(Object owner, PendingTask task, int kind) {
        this.owner = owner;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            GuardedFailureForwarder forwarder = (GuardedFailureForwarder) owner;
            synchronized (forwarder.lock) {
                if (forwarder.target != null) {
                    forwarder.target.onFailure(task.getException());
                }
            }
            return;
        }
        ExecutorContinuation continuation = (ExecutorContinuation) owner;
        if (task.isCanceled()) {
            continuation.onCancel();
            return;
        }
        try {
            continuation.onSuccess(continuation.task.then(task));
        } catch (Exception e) {
            continuation.onFailure(e);
        }
    }
}
