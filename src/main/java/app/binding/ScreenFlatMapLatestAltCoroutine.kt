package app.binding

import toolbar.ToolbarViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun screenFlatMapLatestAlt(collector: FlowCollector<Any?>, latest: ToolbarViewModel) {
    // Suspends until isMenuOpen completes, forwarding every value unchanged.
    collector.emitAll(latest.isMenuOpen)
}
