package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The device's network state as a flow: the current state first, then each change. Collecting
 * registers a network callback; cancelling unregisters it.
 */
object ConnectivityMonitor {

    @JvmStatic
    fun networkState(context: Context): Flow<NetworkState> = callbackFlow {
        val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Networks that have internet access now; the state is Online while any is left.
        val available = HashSet<Network>()

        fun publish() {
            trySend(if (available.isEmpty()) NetworkState.Offline else NetworkState.Online)
        }

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                synchronized(available) { available.add(network) }
                publish()
            }

            override fun onLost(network: Network) {
                synchronized(available) { available.remove(network) }
                publish()
            }
        }
        // The active network counts unless its capabilities say it has no internet access.
        val active = manager.activeNetwork
        val capabilities = active?.let { manager.getNetworkCapabilities(it) }
        if (active != null && capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != false) {
            available.add(active)
        }
        publish()
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        manager.registerNetworkCallback(request, callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
