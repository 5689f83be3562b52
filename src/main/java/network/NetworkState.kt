package network

/**
 * The network's state as the device channel's watcher gets it (BranchingSuspendLambda kind 18):
 * one of MiviviaNetworkManager's state names ("connected_state", "disconnected_state",
 * "connected_without_internet", "_state").
 */
data class NetworkState(val state: String)
