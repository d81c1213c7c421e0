package app.activity

import android.app.Activity
import androidx.lifecycle.Lifecycle

/**
 * One lifecycle callback of one activity, as ActivityLifecycleMonitor publishes it on its
 * lifecycleStateFlow: which activity class and which event (ON_CREATE … ON_DESTROY).
 */
data class ActivityLifecycleEvent(
    val activityClass: Class<out Activity>,
    val event: Lifecycle.Event
)
