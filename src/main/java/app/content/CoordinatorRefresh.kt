package app.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop

/** Turns each refresh asked for into a reload signal for the pipeline. */
class CoordinatorRefresh(private val coordinator: ContentCoordinator) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The count's first value is the one there before any refresh.
        coordinator.refreshes.drop(1).collect {
            coordinator.pipeline.signals.emit(Unit)
        }
    }
}
