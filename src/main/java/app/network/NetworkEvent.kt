package app.network

/** A change of the network state, handed to the graph's network callback (ActionHandler kind 3). */
class NetworkEvent(@JvmField val state: NetworkState)
