package app.content

import androidx.lifecycle.LiveDataScope
import app.network.NetworkState
import kotlin.coroutines.Continuation

/**
 * The liveData block of [ConnectivityMessageViewModel.isOffline]: emits true while the network
 * state is [NetworkState.Offline], false otherwise.
 */
class ConnectivityLiveDataBlock(
    private val viewModel: ConnectivityMessageViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (LiveDataScope<Boolean>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Boolean>) {
        viewModel.networkStatus.collect { scope.emit(it is NetworkState.Offline) }
    }
}
