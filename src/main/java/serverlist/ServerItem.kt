package serverlist

import java.math.BigDecimal

/** One server row: its id, the measure the rows of a group are ranked by (lowest first), its price and group. */
data class ServerItem(val id: Int, val metric: Int, val price: BigDecimal, val type: ServerItemType)
