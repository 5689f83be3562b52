/*
 * Describes the navigation from the games screen to the computers screen, carrying one optional
 * GameModel. Each read of arguments builds a new Bundle that stores the game under the key "game".
 * It chooses the Parcelable or Serializable path from the GameModel class itself, and throws
 * UnsupportedOperationException when the class is neither.
 */
package games

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.ui.GameModel
import java.io.Serializable

data class ComputersNavAction(
    val game: GameModel?
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_gamesFragment_to_computersFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test is on the GameModel class, not on the instance, so a null game takes the
            // same branch and is stored as a null value under the key.
            if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
                result.putParcelable("game", this.game as Parcelable?)
            } else {
                if (!Serializable::class.java.isAssignableFrom(
                        GameModel::class.java
                    )
                ) {
                    throw UnsupportedOperationException("${GameModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }

                result.putSerializable("game", this.game as Serializable?)
            }

            return result
        }

    override fun toString(): String {
        return "ActionGamesFragmentToComputersFragment(game=$game)"
    }
}
