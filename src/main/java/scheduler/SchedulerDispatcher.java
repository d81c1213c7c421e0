/*
 * Executor-based dispatcher that owns one CoroutineScheduler, built from the keep-alive, name and
 * pool sizes, and forwards both dispatch and dispatchYield to it.
 */
package scheduler;

import concurrency.ExecutorDispatcher;

import kotlin.coroutines.CoroutineContext;

public class SchedulerDispatcher
extends ExecutorDispatcher {
    public final CoroutineScheduler scheduler;

    public SchedulerDispatcher(long keepAlive, String name, int coreSize, int maxSize) {
        this.scheduler = new CoroutineScheduler(keepAlive, name, coreSize, maxSize);
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        CoroutineScheduler.dispatch$default(this.scheduler, runnable, false, 6);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable runnable) {
        CoroutineScheduler.dispatch$default(this.scheduler, runnable, true, 2);
    }
}
