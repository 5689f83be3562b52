/*
 * Builds GameModel objects, either from a Parcel through the Parcelable.Creator contract or from
 * an API MiviviaGame through the static toGameModel helper.
 */
package app.session

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import ru.telvolin.mivivia.api.model.MiviviaGame
import ru.telvolin.mivivia_tv.ui.GameModel

class GameModelCreator : Parcelable.Creator<GameModel> {
    override fun createFromParcel(parcel: Parcel): GameModel {
        return GameModel(parcel)
    }

    override fun newArray(size: Int): Array<GameModel?> {
        return arrayOfNulls(size)
    }

    companion object {
        /**
         * Copies the game's fields across; a game with no images gets a null imageUrl.
         */
        @JvmStatic
        fun toGameModel(game: MiviviaGame): GameModel {
            val id: Int = game.id
            val name: String = game.name
            val price: BigDecimal = BigDecimal.valueOf(game.min_price.toLong())
            val imageUrl: String? = game.images.firstOrNull()
            // Only the exact string "1" counts as true for saves_online and gamepad, so "0",
            // "true" or null all give false.
            val savesOnline: Boolean = game.saves_online == "1"
            val metacriticScore: Int? = game.metacritic_score
            val supportGamepad: Boolean = game.gamepad == "1"
            return GameModel(id, name, price, imageUrl, savesOnline, metacriticScore, supportGamepad)
        }
    }
}
