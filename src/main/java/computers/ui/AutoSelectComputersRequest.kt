/*
 * Request value asking for auto-picked computers for one game and user, passed to the computers
 * view model's load; equality compares gameModel and userName, and toString always reports
 * refresh=true.
 */
package computers.ui

import ru.telvolin.mivivia_tv.ui.GameModel

class AutoSelectComputersRequest(
    val gameModel: GameModel
    , val userName: String
) : PaymentWebViewClient {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is AutoSelectComputersRequest && gameModel == other.gameModel && userName == other.userName
    }

    override fun hashCode(): Int {
        val result = android.support.v4.media.session.a_2.c(gameModel.hashCode() * 31, 31, true)
        return userName.hashCode() + result
    }

    override fun toString(): String =
        "GetAutoSelectedComputersForGame(gameModel=$gameModel, refresh=true, userName=$userName)"
}
