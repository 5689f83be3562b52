package app.session

import java.math.BigDecimal
import ru.telvolin.mivivia_tv.ui.GameModel

/**
 * A computer offered for one game in the computers list: its tariff and price (with the current
 * discount), hardware, ping from the best STUN host ([autoPing], -1 unknown) and what the game
 * needs on it (a Steam account, saves).
 */
data class ComputerModel(
    val id: Int,
    val name: String,
    val price: BigDecimal,
    val tariffId: Int,
    val game: GameModel?,
    val cpu: String,
    val gpu: String,
    val autoPing: Long,
    val steamAccountId: String?,
    val isSaveReleased: Boolean,
    val needSteamAccount: Boolean,
    val priceWithDiscount: BigDecimal,
    val isCompatibleVersion: Boolean,
) {
    /** The game's saves are kept on this computer. */
    val saveSupport: Boolean get() = isSaveReleased

    /** The launcher the game runs through here: Steam when it needs a Steam account. */
    val launcher: String? get() = if (needSteamAccount) "steam" else null

    /** The game's platform on this computer (as [launcher]). */
    val platform: String? get() = launcher

    /** A Steam account is linked for the game on this computer. */
    val isAccountLinked: Boolean get() = steamAccountId != null
}
