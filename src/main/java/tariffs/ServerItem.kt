package tariffs

/** One of a game's best servers offered on the phone: the computer, its tariff, price and group. */
data class ServerItem(val id: Int, val tariffId: Int, val price: Int, val type: ServerType)

/** The group of a [ServerItem]: the cheapest, the optimal or the most powerful server, or ALL for a row of the full list. */
enum class ServerType { MIN, OPTIMAL, MAX_POWER, ALL }
