/*
 * Coroutine dispatcher singleton that sends every runnable to the scheduler inside the shared
 * Schedulers.scheduler, tagged with the blocking task mode from SchedulerConstants.
 */
package scheduler;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultDispatcher
extends CoroutineDispatcher {
    public static final DefaultDispatcher INSTANCE;

    static {
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        INSTANCE = defaultDispatcher;
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        SchedulerDispatcher dispatcher = Schedulers.scheduler;
        TaskMode taskMode = SchedulerConstants.blockingMode;
        // The last argument is false here and true in dispatchYield; that flag is the only
        // difference between the two paths.
        dispatcher.scheduler.enqueue(runnable, taskMode, false);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable runnable) {
        SchedulerDispatcher dispatcher = Schedulers.scheduler;
        TaskMode taskMode = SchedulerConstants.blockingMode;
        dispatcher.scheduler.enqueue(runnable, taskMode, true);
    }
}
