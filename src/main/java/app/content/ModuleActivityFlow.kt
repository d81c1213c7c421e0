/*
 * Filters a shared stream of activity lifecycle events, passing on to the collector only those
 * whose activityClass is exactly ModuleActivity.
 */
package app.content

import app.activity.ActivityLifecycleEvent as ActivityState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import welbemex.kurogo.activity.ModuleActivity

class ModuleActivityFlow(
    private val activityState: SharedFlow<ActivityState>
) : Flow<ActivityState> {
    override suspend fun collect(collector: FlowCollector<ActivityState>) {
        activityState.collect { reading ->
            if (reading.activityClass == ModuleActivity::class.java) {
                collector.emit(reading)
            }
        }
    }
}
