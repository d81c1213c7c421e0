package app.activity

import android.app.Activity
import androidx.lifecycle.Lifecycle

/**
 * One lifecycle callback of one activity, as ActivityLifecycleMonitor publishes it on its
 * lifecycleStateFlow: which activity class and which event (ON_CREATE … ON_DESTROY). The monitor
 * passes the class as its javaClass; readers take it as activityClass.
 */
class ActivityLifecycleEvent(
    javaClass: Class<out Activity>,
    val event: Lifecycle.Event
) {
    val activityClass: Class<out Activity> = javaClass
}
