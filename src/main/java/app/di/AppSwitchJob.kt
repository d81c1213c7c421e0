package app.di

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * The end of the app-switch reset (ComponentFactoryExtra): once the hello of the site in use has
 * been answered, the content loads again.
 */
class AppSwitchJob(
    private val owner: EntryPointDependencies,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.getRequestState().isLoading.first { !it }
        owner.refresh()
    }
}
