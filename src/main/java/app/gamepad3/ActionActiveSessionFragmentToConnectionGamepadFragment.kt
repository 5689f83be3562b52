/*
 * Navigation directions to the gamepad connection screen that carry a session's auto flag,
 * optional game model, computer and tariff ids and reconnect flag, packed into a Bundle under
 * fixed string keys.
 */
package app.gamepad3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.ui.GameModel

data class ActionActiveSessionFragmentToConnectionGamepadFragment(
  val auto: Boolean,
  val gameModel: GameModel?,
  val computerId: Int,
  val tariffId: Int,
  val reconnect: Boolean
) : NavDirections {
  override val actionId: Int
    get() = R.id.action_activeSessionFragment_to_connectionGamepadFragment

  override val arguments: Bundle
    get() {
      val bundle: Bundle = Bundle()
      // The game model goes in as a Parcelable when its class implements Parcelable, otherwise as
      // a Serializable; if it is neither, no "gameModel" entry is written at all, and a null model
      // is stored as a null entry.
      if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
        bundle.putParcelable("gameModel", this.gameModel as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
        bundle.putSerializable("gameModel", this.gameModel as Serializable?)
      }
      bundle.putInt("computerId", this.computerId)
      bundle.putInt("tariffId", this.tariffId)
      bundle.putBoolean("auto", this.auto)
      bundle.putBoolean("reconnect", this.reconnect)
      return bundle
    }
}
