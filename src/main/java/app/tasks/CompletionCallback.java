package app.tasks;

/** Told when a task completes, whatever the outcome. */
public interface CompletionCallback {
    void onComplete(PendingTask task);
}
