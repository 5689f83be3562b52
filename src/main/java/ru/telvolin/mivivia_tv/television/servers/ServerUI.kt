/*
 * Describes one server row for display. Every field except id and type has a sentinel default:
 * empty strings, and -1 for price, newPrice, tariffId and ping. A placeholder therefore needs only
 * an id and a type.
 */
package ru.telvolin.mivivia_tv.television.servers

import java.math.BigDecimal
import ru.telvolin.mivivia_tv.ui.GameModel

class ServerUI(
    id: Int,
    val name: String = "",
    val price: BigDecimal = BigDecimal(-1),
    val tariffId: Int = -1,
    val gameModel: GameModel? = null,
    val cpu: String = "",
    val gpu: String = "",
    val ping: Long = -1L,
    val launcher: String? = null,
    val saveSupport: Boolean = false,
    val needSteamAccount: Boolean = false,
    val newPrice: BigDecimal = BigDecimal(-1),
    val type: Type,
    ) : ServersAbstractUI(id) {

    enum class Type {
        CONTENT,
        PLACEHOLDER,
    }

    companion object {
        /**
         * Returns 20 placeholders with ids startId+1 through startId+20; for example, startId 40
         * gives ids 41 to 60.
         */
        fun createPlaceholders(startId: Int): List<ServerUI> {
            return (1..20).map { id ->
                ServerUI(
                    id = startId + id, type = Type.PLACEHOLDER,
                )
            }
        }
    }

    /**
     * The id is left out of this text.
     */
    override fun toString(): String {
        return "ServerUI(name='$name', price=$price, tariffId=$tariffId, gameModel=$gameModel, cpu='$cpu', gpu='$gpu', ping=$ping, launcher=$launcher, saveSupport=$saveSupport, needSteamAccount=$needSteamAccount, newPrice=$newPrice, type=$type)"
    }
}
