package app.content

/**
 * Applies new tabs or a new session: the tabs become the coordinator's items (the selection goes
 * back to the first tab when it no longer fits), and a session change under the same tabs
 * (a login or logout) reloads the content. New tabs open their root request through the pipeline's
 * source.
 */
class DependencyAction(private val coordinator: ContentCoordinator) : suspend (ContentDependencies) -> Unit {
    override suspend fun invoke(dependencies: ContentDependencies) {
        val previous = coordinator.applied
        coordinator.applied = dependencies
        val state = coordinator.state
        state.items.value = dependencies.tabs
        if (state.selection.value !in dependencies.tabs.indices) {
            state.selection.value = 0
        }
        if (previous != null && previous.tabs == dependencies.tabs && previous.session != dependencies.session) {
            coordinator.refresh()
        }
    }
}
