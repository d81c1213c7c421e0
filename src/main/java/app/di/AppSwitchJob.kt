package app.di

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The end of the app-switch reset (ComponentFactoryExtra): once the hello of the site in use has
 * been answered, the page that shows loads again (new tabs bring their own root pages).
 */
class AppSwitchJob(
    private val owner: EntryPointDependencies,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.getRequestState().isLoading.first { !it }
        withContext(Dispatchers.Main) { owner.getPipelineViewModel().getCurrentContentViewModel()?.refresh() }
    }
}
