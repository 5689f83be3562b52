package serverlist

/** The servers found, in three groups (cheapest, optimal, most powerful). */
class ServersLoaded(
    val primary: List<ServerItem>?,
    val secondary: List<ServerItem>?,
    val tertiary: List<ServerItem>?
) : ServersState
