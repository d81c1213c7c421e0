package app.tasks;

/**
 * A task as the listener copies in this package see it: its outcome once complete.
 */
public interface PendingTask {
    boolean isCanceled();

    boolean isSuccessful();

    /** The result of a successful task. */
    Object getResult();

    /** The failure of a failed task, else null. */
    Exception getException();
}
