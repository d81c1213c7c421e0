package app.tasks;

/**
 * Runs ExecutorDispatcher's payload (a {@link TaskContinuation}) on the completed task and
 * completes the target with its outcome. Mode 0 runs the continuation whatever the task's
 * outcome; mode 1 runs it only on success, and passes a failure or cancel on unchanged.
 */
public final class DispatchRunnable implements Runnable {
    private final ExecutorDispatcher dispatcher;
    private final PendingTask task;
    private final int mode;

    public DispatchRunnable(ExecutorDispatcher dispatcher, PendingTask task, int mode) {
        this.dispatcher = dispatcher;
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode != 0) {
            if (task.isCanceled()) {
                dispatcher.onCancel();
                return;
            }
            if (!task.isSuccessful()) {
                dispatcher.onFailure(task.getException());
                return;
            }
        }
        try {
            dispatcher.onSuccess(((TaskContinuation) dispatcher.payload).then(task));
        } catch (Exception e) {
            dispatcher.onFailure(e);
        }
    }
}
