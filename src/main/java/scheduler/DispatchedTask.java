/*
 * Wraps a plain Runnable as a ScheduledTask that carries its submission time and task context.
 */
package scheduler;

import kotlinx.coroutines.DebugStringsKt;

public final class DispatchedTask
extends ScheduledTask {
    public final Runnable block;

    public DispatchedTask(Runnable runnable, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = runnable;
    }

    @Override
    public final void run() {
        // afterTask sits in finally, so the context is notified even when the block throws, and
        // the exception still propagates.
        try {
            this.block.run();
        }
        finally {
            TaskContext taskContext = this.taskContext;
            taskContext.afterTask();
        }
    }

    @Override
    public final String toString() {
        Runnable runnable = this.block;
        // Debug text holding the block's class name, its hex identity, the submission time and the
        // context, for example Task[MyJob@..., 100, ...].
        return "Task[" + runnable.getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(runnable) + ", " + this.submissionTime + ", " + this.taskContext + "]";
    }
}
