package serverlist

/** The servers are being looked up. */
object ServersLoading : ServersState
