/*
 * Holds the one navigation argument, "game", for the phone computers screen and moves it into and
 * out of a Bundle or SavedStateHandle under that key. Each write and read checks at run time
 * whether GameModel is Parcelable or Serializable, stores it in the matching way, and throws
 * UnsupportedOperationException if it is neither. The readers require the key to be present but
 * accept a null value. A missing key throws IllegalArgumentException, while a key holding null
 * gives args whose game is null.
 */
package ru.telvolin.mivivia_tv.phone.ui.computers

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.telvolin.mivivia_tv.ui.GameModel

data class PhoneComputersFragmentArgs(
    val game: GameModel?,
) : NavArgs {
    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a class that is both is stored as Parcelable; the
        // nullable cast lets a null game be stored as a null entry under "game".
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

    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // The same type checks as toBundle, so a value written here reads back through
        // fromSavedStateHandle the same way.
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
        @Suppress("deprecation", "CHECKSTYLE:FUNCTIONNAME")
        fun fromBundle(bundle: Bundle): PhoneComputersFragmentArgs {
            // Setting the class loader first lets the bundle rebuild GameModel from the app's own
            // classes while it unpacks.
            bundle.classLoader = PhoneComputersFragmentArgs::class.java.classLoader
            val __game : GameModel?
            if (bundle.containsKey("game")) {
                if (Parcelable::class.java.isAssignableFrom(GameModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
                    // The untyped, deprecated bundle.get is cast to the nullable type, so a stored
                    // null becomes a null game rather than an error.
                    __game = bundle.get("game") as GameModel?
                } else {
                    throw UnsupportedOperationException(GameModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The argument has no default value, so the key must be present even when its
                // value is null.
                throw IllegalArgumentException("Required argument \"game\" is missing and does not have an android:defaultValue")
            }
            return PhoneComputersFragmentArgs(__game)
        }

        @JvmStatic
        @Suppress("CHECKSTYLE:FUNCTIONNAME")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PhoneComputersFragmentArgs {
            val __game : GameModel?
            if (savedStateHandle.contains("game")) {
                if (Parcelable::class.java.isAssignableFrom(GameModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
                    // The typed get returns null for a stored null, as in fromBundle.
                    __game = savedStateHandle.get<GameModel?>("game")
                } else {
                    throw UnsupportedOperationException(GameModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"game\" is missing and does not have an android:defaultValue")
            }
            return PhoneComputersFragmentArgs(__game)
        }
    }
}
