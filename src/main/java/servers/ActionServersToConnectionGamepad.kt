/*
 * Builds the navigation directions from the servers screen to the gamepad connection screen,
 * carrying the chosen game, computer, tariff and the auto and reconnect flags. The arguments
 * bundle is built anew on each read, and its keys are the names the destination reads back.
 */
package servers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.ui.GameModel
import java.io.Serializable

data class ActionServersToConnectionGamepad(
    val auto: Boolean,
    val gameModel: GameModel?,
    val computerId: Int,
    val tariffId: Int,
    val reconnect: Boolean = false,
) : NavDirections {

    override val actionId: Int = R.id.action_serversFragment_to_connectionGamepadFragment

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle
        get() {
            val result = Bundle()

            // GameModel's class is checked at runtime to pick the bundle method. Parcelable wins
            // if both checks pass, and if neither passes no "gameModel" entry is written.
            if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
                @Suppress("CAST_NEVER_SUCCEEDS")
                result.putParcelable("gameModel", gameModel as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
                result.putSerializable("gameModel", gameModel as Serializable?)
            }

            result.putInt("computerId", computerId)
            result.putInt("tariffId", tariffId)
            result.putBoolean("auto", auto)
            // reconnect defaults to false, so the key is written even when the caller leaves it
            // out.
            result.putBoolean("reconnect", reconnect)

            return result
        }

    override fun toString(): String =
        "ActionServersFragmentToConnectionGamepadFragment(auto=" + auto + ", gameModel=" + gameModel +
            ", computerId=" + computerId + ", tariffId=" + tariffId + ", reconnect=" + reconnect + ")"
}
