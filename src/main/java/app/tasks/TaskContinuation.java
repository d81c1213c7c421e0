package app.tasks;

/** Work that runs on a completed task and gives the next result. */
public interface TaskContinuation {
    Object then(PendingTask task) throws Exception;
}
