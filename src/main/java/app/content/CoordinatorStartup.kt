package app.content

import kotlinx.coroutines.CoroutineScope

/** Starts what the content waits for (the site's hello). */
class CoordinatorStartup(private val coordinator: ContentCoordinator) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        coordinator.onStart()
    }
}
