package app.di

import app.api.DoneResult
import app.api.HelloResponse
import app.content.TriggerMapping
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The end of the app-switch reset (ComponentFactoryExtra): once the hello of the site in use has
 * been answered, the page that shows loads again; new tabs bring their own root pages instead.
 */
class AppSwitchJob(
    private val owner: EntryPointDependencies,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /** The hello's status and the tabs when the switch began. */
    private val statusBefore = owner.getRequestState().helloRequestStatus.replayCache.lastOrNull()
    private val tabsBefore = owner.contentCoordinator.state.items.value

    override suspend fun invoke(scope: CoroutineScope) {
        val answer = owner.getRequestState().helloRequestStatus.first { it !== statusBefore && it is DoneResult<*> }
        val hello = (answer as DoneResult<*>).endpointDataResponse as? HelloResponse ?: return
        if (TriggerMapping.tabsOf(hello) == tabsBefore) {
            withContext(Dispatchers.Main) { owner.getPipelineViewModel().getCurrentContentViewModel()?.refresh() }
        }
    }
}
