/*
 * Collects task listeners under one lock and runs them for a finished task, one drainer at a time,
 * polling each listener under the lock and running it outside it.
 */
package app.tasks;

import java.util.ArrayDeque;

import javax.annotation.concurrent.GuardedBy;

public final class CallbackQueue {

    final public Object queueLock = new Object();

    @GuardedBy("mLock")
    public ArrayDeque<TaskListener> pendingCallbacks;

    @GuardedBy("mLock")
    public boolean draining;

    final public void enqueue(final TaskListener callback) {
        synchronized (queueLock) {
            // The deque is created on first enqueue; a drain before any enqueue returns at once.
            if (pendingCallbacks == null) {
                pendingCallbacks = new ArrayDeque<>();
            }
            pendingCallbacks.add(callback);
        }
    }

    // Only one caller drains at a time; listeners run outside the lock.
    final public void drain(final PendingTask task) {
        synchronized (queueLock) {
            // A second drainer returns right away; the active loop polls until empty, so it also
            // reaches listeners added meanwhile.
            if (pendingCallbacks == null || draining) {
                return;
            }

            draining = true;
        }

        while (true) {
            final TaskListener callback;
            synchronized (queueLock) {
                callback = pendingCallbacks.poll();
                if (callback == null) {
                    // draining is reset in the same locked step that finds the queue empty, so a
                    // racing enqueue is either polled here or left for the next drain call.
                    draining = false;
                    return;
                }
            }
            callback.onComplete(task);
        }
    }
}
