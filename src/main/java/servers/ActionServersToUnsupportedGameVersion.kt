/*
 * Builds the navigation directions from the servers screen to the unsupported-game-version screen,
 * packing the game, computer id, tariff id and auto flag into a bundle that is built anew each
 * time arguments is read.
 */
package servers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.ui.GameModel
import java.io.Serializable

data class ActionServersToUnsupportedGameVersion(
    val gameModel: GameModel?,
    val computerId: Int,
    val tariffId: Int,
    val auto: Boolean = false,
) : NavDirections {
    /**
     * This id must name an action in the navigation graph that leads out of the servers fragment.
     */
    override val actionId: Int = R.id.action_serversFragment_to_unsupportedGameVersionFragment

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tried before Serializable, so a GameModel that implements both is
            // stored as a Parcelable.
            if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
                @Suppress("CAST_NEVER_SUCCEEDS")
                result.putParcelable("gameModel", gameModel as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
                result.putSerializable("gameModel", gameModel as Serializable?)
            } else {
                // Reading arguments throws when GameModel is neither Parcelable nor Serializable,
                // so the problem shows up at navigation time and not when the directions are
                // built.
                throw UnsupportedOperationException(
                    GameModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            result.putInt("computerId", computerId)
            result.putInt("tariffId", tariffId)
            result.putBoolean("auto", auto)
            return result
        }

    override fun toString(): String =
        "ActionServersFragmentToUnsupportedGameVersionFragment(gameModel=" + gameModel +
            ", computerId=" + computerId + ", tariffId=" + tariffId + ", auto=" + auto + ")"
}
