package app.tasks;

/** Told when a task is canceled. */
public interface CancelCallback {
    void onCancel();
}
