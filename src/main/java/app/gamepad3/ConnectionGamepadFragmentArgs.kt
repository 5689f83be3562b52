/*
 * Holds the connection screen's five navigation arguments and rebuilds them from a Bundle.
 * fromBundle reads each key on its own and substitutes -1 for a missing id, null for a missing
 * game model and false for a missing reconnect flag. Only auto is required.
 */
package app.gamepad3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ru.telvolin.mivivia_tv.ui.GameModel
import java.io.Serializable

/**
 * Navigation arguments of ConnectionGamepadFragment.
 */
data class ConnectionGamepadFragmentArgs(
	val auto: Boolean,
	val gameModel: GameModel?,
	val computerId: Int,
	val tariffId: Int,
	val reconnect: Boolean
) : NavArgs {

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): ConnectionGamepadFragmentArgs {
			// The loader is set before any read so that a stored GameModel object can be rebuilt
			// with this class's loader.
			bundle.classLoader = ConnectionGamepadFragmentArgs::class.java.classLoader
			val __gameModel : GameModel?
			if (bundle.containsKey("gameModel")) {
				// This check depends only on the GameModel class, so it always takes the same
				// branch. The nullable cast keeps a stored null as null.
				if (Parcelable::class.java.isAssignableFrom(GameModel::class.java) ||
						Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
					__gameModel = bundle.get("gameModel") as GameModel?
				} else {
					throw UnsupportedOperationException(GameModel::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			} else {
				__gameModel = null
			}
			val computerId : Int
			if (bundle.containsKey("computerId")) {
				computerId = bundle.getInt("computerId")
			} else {
				computerId = -1
			}
			val tariffId : Int
			if (bundle.containsKey("tariffId")) {
				tariffId = bundle.getInt("tariffId")
			} else {
				tariffId = -1
			}
			// auto is checked after the other keys have been read, and its absence throws
			// IllegalArgumentException.
			if (bundle.containsKey("auto")) {
				val auto : Boolean
				auto = bundle.getBoolean("auto")
				val reconnect : Boolean
				if (bundle.containsKey("reconnect")) {
					reconnect = bundle.getBoolean("reconnect")
				} else {
					reconnect = false
				}
				return ConnectionGamepadFragmentArgs(auto, __gameModel, computerId, tariffId, reconnect)
			} else {
				throw IllegalArgumentException("Required argument \"auto\" is missing and does not have an android:defaultValue")
			}
		}
	}
}
