package app.binding

import androidx.lifecycle.asFlow
import app.bottomnav.BottomNavViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

/**
 * transformLatest block: emits whether the bottom navigation is shown (it then takes the bottom
 * inset itself). A null view model emits nothing.
 */
internal class ScreenFlatMapLatestCoroutine : suspend (FlowCollector<*>, BottomNavViewModel?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, latest: BottomNavViewModel?) {
        @Suppress("UNCHECKED_CAST")
        (collector as FlowCollector<Any?>).emitAll(latest?.isShown?.asFlow() ?: emptyFlow())
    }
}
