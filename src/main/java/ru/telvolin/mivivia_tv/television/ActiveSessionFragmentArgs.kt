/*
 * Rebuilds the active session screen's navigation arguments from a Bundle. fromBundle requires
 * "pairedDeviceState" and throws IllegalArgumentException if that key is missing or holds null.
 * "uiState" is optional: it falls back to START_APP_STATE only when the key is absent, and a key
 * that is present but holds null is also rejected. Each value is read with Bundle.get and cast,
 * after a check that its class is Parcelable or Serializable.
 */
package ru.telvolin.mivivia_tv.television

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment.State

data class ActiveSessionFragmentArgs(
    val pairedDeviceState: DeviceStatePayload,
    val uiState: State = State.START_APP_STATE,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActiveSessionFragmentArgs {
            // The loader is set before any read so that the bundle can rebuild this app's own
            // Parcelable classes when it unparcels.
            bundle.classLoader = ActiveSessionFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("pairedDeviceState")) {
                throw IllegalArgumentException("Required argument \"pairedDeviceState\" is missing and does not have an android:defaultValue")
            }

            var pairedDeviceState: DeviceStatePayload? = null
            // The check looks at the declared class, not at the stored value, so it gives the same
            // answer on every call. The cast below throws ClassCastException if the key holds some
            // other type.
            if (Parcelable::class.java.isAssignableFrom(DeviceStatePayload::class.java) ||
                Serializable::class.java.isAssignableFrom(DeviceStatePayload::class.java)
            ) {
                pairedDeviceState = bundle.get("pairedDeviceState") as DeviceStatePayload?
            } else {
                throw UnsupportedOperationException(
                    DeviceStatePayload::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            if (pairedDeviceState == null) {
                throw IllegalArgumentException("Argument \"pairedDeviceState\" is marked as non-null but was passed a null value.")
            }
            // A bundle that holds only "pairedDeviceState" yields START_APP_STATE here.
            var uiState: State? = State.START_APP_STATE
            if (bundle.containsKey("uiState")) {
                if (Parcelable::class.java.isAssignableFrom(State::class.java) ||
                    Serializable::class.java.isAssignableFrom(State::class.java)
                ) {
                    uiState = bundle.get("uiState") as State?
                } else {
                    throw UnsupportedOperationException(
                        State::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (uiState == null) {
                    throw IllegalArgumentException("Argument \"uiState\" is marked as non-null but was passed a null value.")
                }
            }
            // At this point uiState is either the default or a value already checked for null, so
            // the assertion cannot fail.
            return ActiveSessionFragmentArgs(pairedDeviceState, uiState!!)
        }
    }
}
