/*
 * Describes the navigation step to the unsupported-game-version screen. It carries an optional
 * game model, a computer id and a tariff id, and always sets "auto" to false. The game model is
 * stored as Parcelable or Serializable depending on its declared class. If that class is neither,
 * every read of arguments throws, even when gameModel is null.
 */
package app.sessions.nav

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavDirections
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.ui.GameModel

data class UnsupportedGameVersionAction(
    val gameModel: GameModel?,
    val computerId: Int,
    val tariffId: Int
) : NavDirections {
    override val actionId: Int get() = R.id.action_global_unsupportedGameVersionFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
            // The nullable cast lets a null gameModel be stored as a null entry under "gameModel".
            result.putParcelable("gameModel", this.gameModel as Parcelable?)
        }
        else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
            result.putSerializable("gameModel", this.gameModel as Serializable?)
        }
        else {
            throw UnsupportedOperationException(GameModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("computerId", this.computerId)
        result.putInt("tariffId", this.tariffId)
        // The value is always false; there is no property to change it.
        result.putBoolean("auto", false)
        return result
    }

    // The fixed "auto" argument (always false) takes part in the hash
    override fun hashCode(): Int {
        // Each field is added before the multiply. For example, with gameModel null, computerId 2
        // and tariffId 3: 0*31=0, then (2+0)*31=62, then (3+62)*31=2015, plus false.hashCode()
        // (1237 on the JVM) gives 3252.
        var result = (gameModel?.hashCode() ?: 0) * 31
        result = (computerId + result) * 31
        result = (tariffId + result) * 31
        return false.hashCode() + result
    }

    override fun toString(): String =
        "ActionGlobalUnsupportedGameVersionFragment(gameModel=$gameModel, computerId=$computerId, " +
                "tariffId=$tariffId, auto=false)"
}
