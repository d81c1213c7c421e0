/*
 * Reports a finished task through an executor: onComplete posts a ListenerRunnable of kind 1
 * carrying this and the task, and the three callbacks pass a result, an exception or a
 * cancellation on to the target TaskCompletion.
 */
package app.tasks;

import callbacks.ListenerRunnable;

import java.util.concurrent.Executor;

public final class ExecutorContinuation<TResult, TContinuationResult> implements SuccessCallback<TContinuationResult>, DownloadResult, CancelCallback, TaskListener {

    public final Executor executor;
    public final TaskContinuation task;
    public final TaskCompletion target;

    public ExecutorContinuation(Executor executor, TaskContinuation task,
                         TaskCompletion target) {
        this.executor = executor;
        this.task = task;
        this.target = target;
    }

    @Override
    public void onSuccess(TContinuationResult result) {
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
        // Nothing runs on the completing thread; the executor decides where the runnable runs.
        executor.execute(new ListenerRunnable(this, task, 1));
    }

}
