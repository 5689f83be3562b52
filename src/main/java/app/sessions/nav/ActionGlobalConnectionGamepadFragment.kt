/*
 * Bundles a computer id, a tariff id, an optional game and an auto-connect flag into a navigation
 * action for the global gamepad connection route. The arguments getter writes them under fixed
 * keys and adds a reconnect flag that is always false. hashCode and toString both fold in that
 * constant as well.
 */
package app.sessions.nav

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavDirections
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.ui.GameModel

/**
 * Holds a destination and arguments to navigate to.
 */
data class ActionGlobalConnectionGamepadFragment constructor(
    public val computerId: kotlin.Int,
    public val tariffId: kotlin.Int,
    public val gameModel: GameModel?,
    public val autoConnect: kotlin.Boolean,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_global_connectionGamepadFragment

    @Suppress("CHECKRESULT")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
                // gameModel may be null; the nullable cast lets a null game be stored under the
                // key instead of failing the cast.
                result.putParcelable("gameModel", this.gameModel as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
                result.putSerializable("gameModel", this.gameModel as Serializable?)
            }
            result.putInt("computerId", this.computerId)
            result.putInt("tariffId", this.tariffId)
            // The flag is stored under the key auto, not autoConnect, so the receiving side has to
            // read that key.
            result.putBoolean("auto", this.autoConnect)
            // Every action built by this class marks the connection as not a reconnect.
            result.putBoolean("reconnect", false)
            return result
        }

    override fun hashCode(): Int {
        // Uses the usual multiplier of 31. A null gameModel contributes 0, and the final term adds
        // the hash of the constant false.
        var result = autoConnect.hashCode()
        result = result * 31 + (gameModel?.hashCode() ?: 0)
        result = result * 31 + computerId.hashCode()
        result = result * 31 + tariffId.hashCode()
        result = result * 31 + false.hashCode()
        return result
    }

    override fun toString(): String =
        "ActionGlobalConnectionGamepadFragment(auto=" + autoConnect + ", gameModel=" + gameModel +
                ", computerId=" + computerId + ", tariffId=" + tariffId + ", reconnect=false)"
}
