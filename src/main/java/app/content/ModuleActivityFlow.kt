package app.content

import app.activity.ActivityLifecycleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import welbemex.kurogo.activity.ModuleActivity

class ModuleActivityFlow(
    private val activityState: SharedFlow<ActivityLifecycleEvent>
) : Flow<ActivityLifecycleEvent> {
    override suspend fun collect(collector: FlowCollector<ActivityLifecycleEvent>) {
        activityState.collect { reading ->
            if (reading.activityClass == ModuleActivity::class.java) {
                collector.emit(reading)
            }
        }
    }
}
