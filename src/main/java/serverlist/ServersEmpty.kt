package serverlist

/** No server can run the game now. */
object ServersEmpty : ServersState
