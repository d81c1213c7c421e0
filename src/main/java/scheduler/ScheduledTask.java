/*
 * Base class for runnable scheduler tasks, holding a mutable submission time and task context.
 */
package scheduler;

public abstract class ScheduledTask
implements Runnable {
    public long submissionTime;
    public TaskContext taskContext;

    public ScheduledTask(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }

    /**
     * Defaults to submission time 0 and the shared empty context.
     */
    public ScheduledTask() {
        this(0L, SchedulerConstants.emptyContext);
    }
}
