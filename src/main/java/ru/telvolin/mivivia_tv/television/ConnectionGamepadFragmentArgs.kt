/*
 * Carries four navigation arguments between screens: a nullable game model, a computer id, a
 * tariff id and an auto flag. It converts them to and from a Bundle and a SavedStateHandle under
 * the fixed keys "gameModel", "computerId", "tariffId" and "auto", so those strings must stay
 * identical in all four methods. Each from-method throws IllegalArgumentException when any key is
 * absent, so only a container written by the matching to-method, or an equivalent one, reads back
 * cleanly. How the game model is stored depends on whether the GameModel class implements
 * Parcelable or Serializable; any other type raises UnsupportedOperationException in every method.
 */
package ru.telvolin.mivivia_tv.television

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.telvolin.mivivia_tv.ui.GameModel

/**
 * As a data class, equals, hashCode and copy cover all four fields, so equality of the game model
 * rests on GameModel's own equals.
 */
data class ConnectionGamepadFragmentArgs(
    val gameModel: GameModel?,
    val computerId: Int,
    val tariffId: Int,
    val auto: Boolean
) : NavArgs {
    /**
     * Builds a new Bundle on each call and writes every field into it, so the result always holds
     * all four keys.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the class, not on the instance, so a null gameModel still passes
        // and is written as a null value under its key. Parcelable is tested first, so a class
        // implementing both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
            result.putParcelable("gameModel", this.gameModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
            result.putSerializable("gameModel", this.gameModel as Serializable?)
        } else {
            // Reached only when GameModel implements neither interface, and it throws before any
            // other key is written.
            throw UnsupportedOperationException(
                GameModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // Primitive putters are used here; fromBundle reads these keys back with the matching
        // getInt and getBoolean.
        result.putInt("computerId", this.computerId)
        result.putInt("tariffId", this.tariffId)
        result.putBoolean("auto", this.auto)
        return result
    }

    /**
     * Mirrors toBundle but stores into a new SavedStateHandle through its set operator, in the
     * form that fromSavedStateHandle expects.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
            result["gameModel"] = this.gameModel as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
            result["gameModel"] = this.gameModel as Serializable?
        } else {
            throw UnsupportedOperationException(
                GameModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // The Int and Boolean values are stored boxed, which is why fromSavedStateHandle reads
        // them as nullable types and checks for null.
        result["computerId"] = this.computerId
        result["tariffId"] = this.tariffId
        result["auto"] = this.auto
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConnectionGamepadFragmentArgs {
            // Setting the class loader before any read lets the Bundle resolve the game model's
            // class when it restores a custom Parcelable or Serializable value.
            bundle.classLoader = ConnectionGamepadFragmentArgs::class.java.classLoader
            val __gameModel: GameModel?
            if (bundle.containsKey("gameModel")) {
                if (Parcelable::class.java.isAssignableFrom(GameModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(GameModel::class.java)
                ) {
                    __gameModel = bundle.get("gameModel") as GameModel?
                } else {
                    throw UnsupportedOperationException(
                        GameModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"gameModel\" is missing and does not have an android:defaultValue")
            }
            val __computerId: Int
            // The containsKey guard is needed because getInt on a missing key returns 0, which
            // would hide the omission.
            if (bundle.containsKey("computerId")) {
                __computerId = bundle.getInt("computerId")
            } else {
                throw IllegalArgumentException("Required argument \"computerId\" is missing and does not have an android:defaultValue")
            }
            val __tariffId: Int
            if (bundle.containsKey("tariffId")) {
                __tariffId = bundle.getInt("tariffId")
            } else {
                throw IllegalArgumentException("Required argument \"tariffId\" is missing and does not have an android:defaultValue")
            }
            val __auto: Boolean
            if (bundle.containsKey("auto")) {
                __auto = bundle.getBoolean("auto")
            } else {
                throw IllegalArgumentException("Required argument \"auto\" is missing and does not have an android:defaultValue")
            }
            // Arguments are passed in declaration order: game model, computer id, tariff id, auto.
            return ConnectionGamepadFragmentArgs(__gameModel, __computerId, __tariffId, __auto)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ConnectionGamepadFragmentArgs {
            // Follows the same key rules as fromBundle, but every value is read through the
            // handle's generic get.
            val __gameModel: GameModel?
            if (savedStateHandle.contains("gameModel")) {
                if (Parcelable::class.java.isAssignableFrom(GameModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(GameModel::class.java)
                ) {
                    // The type is inferred as GameModel?, so a stored null becomes a null game
                    // model without an error.
                    __gameModel = savedStateHandle["gameModel"]
                } else {
                    throw UnsupportedOperationException(
                        GameModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"gameModel\" is missing and does not have an android:defaultValue")
            }
            // A key can be present with a null value in a handle. For example, "computerId" set to
            // null passes the contains check and then fails the null check with the "does not
            // support null values" message, not the "missing" one.
            val __computerId: Int?
            if (savedStateHandle.contains("computerId")) {
                __computerId = savedStateHandle["computerId"]
                if (__computerId == null) {
                    throw IllegalArgumentException("Argument \"computerId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"computerId\" is missing and does not have an android:defaultValue")
            }
            val __tariffId: Int?
            if (savedStateHandle.contains("tariffId")) {
                __tariffId = savedStateHandle["tariffId"]
                if (__tariffId == null) {
                    throw IllegalArgumentException("Argument \"tariffId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tariffId\" is missing and does not have an android:defaultValue")
            }
            // Same two-step check as the ints: an absent key and a present null value each raise a
            // different IllegalArgumentException.
            val __auto: Boolean?
            if (savedStateHandle.contains("auto")) {
                __auto = savedStateHandle["auto"]
                if (__auto == null) {
                    throw IllegalArgumentException("Argument \"auto\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"auto\" is missing and does not have an android:defaultValue")
            }
            // Once the null checks have passed, the nullable locals are smart-cast to Int and
            // Boolean for the constructor.
            return ConnectionGamepadFragmentArgs(__gameModel, __computerId, __tariffId, __auto)
        }
    }
}
