/*
 * Request value for the plain computer list of one game, passed to the computers view model's
 * load. Equality uses gameModel only, and the hash adds true's hash, 1231, to 31 times the game's
 * hash.
 */
package computers.ui

import ru.telvolin.mivivia_tv.ui.GameModel

class GetComputersRequest (
    val gameModel: GameModel
) : PaymentWebViewClient {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is GetComputersRequest && gameModel == other.gameModel
    }

    override fun hashCode(): Int {
        var result = gameModel.hashCode()
        result = 31 * result + true.hashCode()
        return result
    }

    override fun toString(): String = "GetComputersForGame(gameModel=$gameModel, refresh=true)"
}
