/*
 * Runnable that, when run, tells a GuardedCancelForwarder's target about a cancel. It calls the
 * target's onCancel only if a target is still set.
 */
package callbacks;

import app.tasks.GuardedCancelForwarder;

/** Tells a GuardedCancelForwarder's target that the task was canceled (kind 2). */
public final class ForwardingRunnable implements Runnable {
    private final GuardedCancelForwarder forwarder;
    private final int kind;

    public ForwardingRunnable(GuardedCancelForwarder forwarder, int kind) {
        this.forwarder = forwarder;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Checking and calling under the forwarder's lock keeps the target from changing between
        // the null check and the call, for any code that sets it under that lock.
        synchronized (forwarder.lock) {
            if (forwarder.target != null) {
                forwarder.target.onCancel();
            }
        }
    }
}
