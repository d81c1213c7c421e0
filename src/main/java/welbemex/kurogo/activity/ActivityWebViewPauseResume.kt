package welbemex.kurogo.activity

import app.activity.ActivityLifecycleMonitor
import app.activity.InitCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Resumes the web views' timers when the app comes to the foreground and pauses them when it
 * leaves, following the monitor's events (each one handled by InitCoroutine).
 */
class ActivityWebViewPauseResume(private val monitor: ActivityLifecycleMonitor) {

    @Suppress("UNCHECKED_CAST")
    fun init() {
        monitor.lifecycleEventFlow
            .onEach(InitCoroutine(this, null) as suspend (ActivityLifecycleMonitor.ActivityEvent) -> Unit)
            .launchIn(GlobalScope)
    }
}
