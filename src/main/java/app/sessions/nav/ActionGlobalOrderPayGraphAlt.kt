/*
 * Holds the same three fields and resolves to the same action id as ActionGlobalOrderPayGraph, so
 * navigating with either reaches the order payment graph with identical bundle contents.
 */
package app.sessions.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.telvolin.mivivia.R

data class ActionGlobalOrderPayGraphAlt constructor(
    public val orderId: Long,
    public val url: String, public val price: String,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_global_order_pay_graph

    @Suppress("CHECKRESULT")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("url", this.url)
            result.putLong("orderId", this.orderId)
            result.putString("price", this.price)
            return result
        }

    /**
     * The fold order is url, then orderId, then price. Equal fields therefore give the same hash
     * as ActionGlobalOrderPayGraph.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = result * 31 + orderId.hashCode()
        result = result * 31 + price.hashCode()
        return result
    }

    override fun toString(): String =
        "ActionGlobalOrderPayGraph(url=" + url + ", orderId=" + orderId + ", price=" + price + ")"
}
