package app.activity

/**
 * Marks an activity that ActivityLifecycleMonitor leaves out: it never becomes the current
 * activity and does not count toward the app being in the foreground.
 */
interface UntrackedActivity
