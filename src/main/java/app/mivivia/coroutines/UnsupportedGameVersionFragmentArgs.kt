/*
 * Carries four navigation arguments and rebuilds them from a Bundle. gameModel, computerId and
 * tariffId are required, and a missing key throws IllegalArgumentException. auto defaults to
 * false. For example, a bundle with gameModel m, computerId 5 and tariffId 2 yields (m, 5, 2,
 * false).
 */
package app.mivivia.coroutines

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.telvolin.mivivia_tv.ui.GameModel

public data class UnsupportedGameVersionFragmentArgs(
  public val gameModel: GameModel?,
  public val computerId: Int,
  public val tariffId: Int,
  public val auto: Boolean = false
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): UnsupportedGameVersionFragmentArgs {
      // Sets the bundle's class loader to this class's loader so that a stored GameModel can be
      // unmarshalled when it is read.
      bundle.classLoader = UnsupportedGameVersionFragmentArgs::class.java.classLoader
      val __gameModel : GameModel?
      if (bundle.containsKey("gameModel")) {
        // This check is on the GameModel class, not on the stored value. It throws
        // UnsupportedOperationException only if the type is neither Parcelable nor Serializable.
        if (Parcelable::class.java.isAssignableFrom(GameModel::class.java) ||
            Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
          // gameModel is nullable, so a present key holding null gives a null model rather than an
          // error.
          __gameModel = bundle.get("gameModel") as GameModel?
        } else {
          throw UnsupportedOperationException(GameModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"gameModel\" is missing and does not have an android:defaultValue")
      }
      val __computerId : Int
      if (bundle.containsKey("computerId")) {
        __computerId = bundle.getInt("computerId")
      } else {
        throw IllegalArgumentException("Required argument \"computerId\" is missing and does not have an android:defaultValue")
      }
      val __tariffId : Int
      if (bundle.containsKey("tariffId")) {
        __tariffId = bundle.getInt("tariffId")
      } else {
        throw IllegalArgumentException("Required argument \"tariffId\" is missing and does not have an android:defaultValue")
      }
      val __auto : Boolean
      if (bundle.containsKey("auto")) {
        __auto = bundle.getBoolean("auto")
      } else {
        __auto = false
      }
      return UnsupportedGameVersionFragmentArgs(__gameModel, __computerId, __tariffId, __auto)
    }
  }
}
