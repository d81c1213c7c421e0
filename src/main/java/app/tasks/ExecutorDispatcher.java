/*
 * Reports a finished task through an executor: onComplete posts a DispatchRunnable carrying this
 * and the task, and the three callbacks pass a result, an exception or a cancellation to the
 * target TaskCompletion.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher implements TaskListener, SuccessCallback, DownloadResult, CancelCallback {
    public final int mode;

    final public TaskCompletion target;
    final public Object payload;
    final public Executor executor;

    public ExecutorDispatcher(final Executor executor, final Object payload, final TaskCompletion target, final int mode) {
        this.mode = mode;
        this.executor = executor;
        this.payload = payload;
        this.target = target;
    }


    @Override
    public void onSuccess(Object result) {
        target.setResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        target.setException(e);
    }

    @Override
    public void onCancel() {
        target.setCanceled();
    }

    @Override
    public void onComplete(PendingTask task) {
        // Mode 0 posts a runnable of kind 0; every other mode, such as 1 or 7, posts kind 1.
        switch(mode) {
            case 0:
                executor.execute(new DispatchRunnable(this, task, 0));
                break;

            default:
                executor.execute(new DispatchRunnable(this, task, 1));
                break;
        }
    }
}
