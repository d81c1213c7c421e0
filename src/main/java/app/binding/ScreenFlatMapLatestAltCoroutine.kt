/*
 * Acts as a transformLatest block that re-emits the latest toolbar model's visible stream, so each
 * new model replaces the previous forwarding.
 */
package app.binding

import toolbar.ToolbarViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * transformLatest block: forwards the toolbar's visibility, every value unchanged.
 */
internal class ScreenFlatMapLatestAltCoroutine : suspend (FlowCollector<*>, ToolbarViewModel) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, latest: ToolbarViewModel) {
        @Suppress("UNCHECKED_CAST")
        (collector as FlowCollector<Any?>).emitAll(latest.visible)
    }
}
