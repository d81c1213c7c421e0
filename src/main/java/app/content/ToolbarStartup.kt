package app.content

import kotlinx.coroutines.CoroutineScope
import toolbar.ToolbarViewModel

/** Publishes the toolbar view model that the coordinator drives. */
class ToolbarStartup(
    private val coordinator: ContentCoordinator,
    private val toolbar: ToolbarViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        coordinator.toolbar.value = toolbar
    }
}
