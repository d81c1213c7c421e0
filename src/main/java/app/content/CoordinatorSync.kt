/*
 * Collects the coordinator's selected tab index and passes each value in turn to showTab on the
 * main dispatcher, in the order the values arrive.
 */
package app.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Keeps the screen on the selected tab. */
class CoordinatorSync(private val coordinator: ContentCoordinator) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        coordinator.state.selection.collect { index ->
            withContext(Dispatchers.Main) { coordinator.showTab(index) }
        }
    }
}
