package serverlist

/** What the servers list of a game shows: loading, none, or the servers found. */
sealed interface ServersState
