package app.network

/** Whether the device has a usable network connection (ConnectivityMonitor publishes it). */
sealed class NetworkState {
    /** A network with internet access is available. */
    object Online : NetworkState()

    /** No network with internet access. */
    object Offline : NetworkState()
}
