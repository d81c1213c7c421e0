package app.di

import app.network.NetworkEvent
import app.network.NetworkState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A network event (ActionHandler kind 3): without a connection, the offline message shows. */
class ActionSuspend(
    private val owner: EntryPointDependencies,
    private val event: NetworkEvent,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (event.state is NetworkState.Offline) {
            owner.requireInternetConnectionWithMessage()
        }
    }
}
