package app.content

import app.activity.ActivityState
import i9.w0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import welbemex.kurogo.activity.ModuleActivity

class ModuleActivityFlow(
    private val activityState: w0_2<ActivityState>
) : Flow<ActivityState> {
    override suspend fun collect(collector: FlowCollector<ActivityState>) {
        activityState.collect { reading ->
            if (reading.activityClass == ModuleActivity::class.java) {
                collector.emit(reading)
            }
        }
    }
}
