package app.tasks;

/** An entry of a task's listener queue (CallbackQueue): told when the task completes. */
public interface TaskListener {
    void onComplete(PendingTask task);
}
