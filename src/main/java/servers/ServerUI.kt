/*
 * Holds what is shown for one listed server: hardware, ping, price and new price, and launcher. It
 * also carries the flags read when the server is selected. Its id goes to ServerItem.
 * ServersViewModel also builds PLACEHOLDER entries with empty text and -1 values while loading.
 */
package servers

import java.math.BigDecimal
import ru.telvolin.mivivia_tv.ui.GameModel

@Suppress("detekt.MagicNumber")
internal class ServerUI(
    id: Int,
    val name: String,
    val price: BigDecimal,
    val tariffId: Int,
    val gameModel: GameModel?,
    val cpu: String,
    val gpu: String,
    val ping: Long,
    val launcher: String?,
    val saveSupport: Boolean,
    val needSteamAccount: Boolean,
    val newPrice: BigDecimal,
    val isCompatibleVersion: Boolean,
    val type: ServerKind
) : ServerItem(id) {
    /**
     * The text leaves out the id.
     */
    override fun toString(): String =
        "ServerUI(name='$name', price=$price, tariffId=$tariffId, gameModel=$gameModel, cpu='$cpu', " +
            "gpu='$gpu', ping=$ping, launcher=$launcher, saveSupport=$saveSupport, " +
            "needSteamAccount=$needSteamAccount, newPrice=$newPrice, type=$type, " +
            "isCompatibleVersion=$isCompatibleVersion)"
}
