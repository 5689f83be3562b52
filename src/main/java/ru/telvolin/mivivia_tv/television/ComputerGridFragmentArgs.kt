/*
 * Carries the one nullable "game" argument of a navigation destination between a typed object and
 * the two key-value containers Android navigation uses, a Bundle and a SavedStateHandle. Writing
 * picks putParcelable or putSerializable by checking at runtime whether GameModel's class
 * implements Parcelable, then Serializable, and throws if it implements neither. Reading makes the
 * same check before casting the stored value back to GameModel. The key "game" must match on both
 * sides, and reading requires that key to be present even though the value under it may be null.
 */
package ru.telvolin.mivivia_tv.television

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.telvolin.mivivia_tv.ui.GameModel

/**
 * A null game is still written under the "game" key, so a Bundle built by toBundle always passes
 * the presence check in fromBundle.
 */
data class ComputerGridFragmentArgs(
    val game: GameModel?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a model implementing both interfaces is always stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
            result.putParcelable("game", this.game as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
            result.putSerializable("game", this.game as Serializable?)
        } else {
            throw UnsupportedOperationException(GameModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
            result.set("game", this.game as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
            result.set("game", this.game as Serializable?)
        } else {
            throw UnsupportedOperationException(GameModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ComputerGridFragmentArgs {
            // The class loader is set before any read so the stored GameModel can be unparcelled
            // with the loader that loaded this class.
            bundle.classLoader = ComputerGridFragmentArgs::class.java.classLoader
            val __game : GameModel?
            if (bundle.containsKey("game")) {
                if (Parcelable::class.java.isAssignableFrom(GameModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
                    __game = bundle.get("game") as GameModel?
                } else {
                    throw UnsupportedOperationException(GameModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"game\" is missing and does not have an android:defaultValue")
            }
            return ComputerGridFragmentArgs(__game
            )
        }

        /**
         * Mirrors fromBundle for a SavedStateHandle, with the same key-presence rule; there is no
         * class loader step here.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ComputerGridFragmentArgs {
            val __game : GameModel?
            if (savedStateHandle.contains("game")) {
                if (Parcelable::class.java.isAssignableFrom(GameModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
                    __game = savedStateHandle.get<GameModel?>("game")
                } else {
                    throw UnsupportedOperationException(GameModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"game\" is missing and does not have an android:defaultValue")
            }
            return ComputerGridFragmentArgs(__game
            )
        }
    }
}
