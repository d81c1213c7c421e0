package app.tasks;

/** The settable side of a task: completes it with a result, a failure or a cancel. */
public interface TaskCompletion {
    void setResult(Object result);

    void setException(Exception exception);

    void setCanceled();
}
