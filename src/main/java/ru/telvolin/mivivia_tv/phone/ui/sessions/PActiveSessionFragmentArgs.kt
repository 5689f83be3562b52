/*
 * Rebuilds the active-session screen's arguments from a Bundle. fromBundle reads each key, checks
 * that the declared type can be stored in a bundle, rejects null values and returns an immutable
 * data object. The payload is required, while the UI state falls back to a start state when its
 * key is absent.
 */
package ru.telvolin.mivivia_tv.phone.ui.sessions

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavArgs
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionFragment.State

public data class PActiveSessionFragmentArgs(
    public val pairedDeviceStatePayload: DeviceStatePayload,
    public val uiState: State,
) : NavArgs {
    public companion object {
        @JvmStatic
        @JvmName("fromBundle")
        public fun fromBundle(bundle: Bundle): PActiveSessionFragmentArgs {
            // The class loader is set before any read so that Parcelable values can be
            // unmarshalled with this app's classes.
            bundle.setClassLoader(PActiveSessionFragmentArgs::class.java.classLoader)
            val __pairedDeviceStatePayload : DeviceStatePayload?
            if (bundle.containsKey("pairedDeviceStatePayload")) {
                // The check runs on the declared class, not on the stored value. A stored value of
                // another type makes the cast below throw ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(DeviceStatePayload::class.java) ||
                    Serializable::class.java.isAssignableFrom(DeviceStatePayload::class.java)) {
                    __pairedDeviceStatePayload =
                        bundle.get("pairedDeviceStatePayload") as DeviceStatePayload?
                } else {
                    throw UnsupportedOperationException(DeviceStatePayload::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected rather than defaulted.
                if (__pairedDeviceStatePayload == null) {
                    throw IllegalArgumentException("Argument \"pairedDeviceStatePayload\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The payload has no default, so every caller must supply it.
                throw IllegalArgumentException("Required argument \"pairedDeviceStatePayload\" is missing and does not have an android:defaultValue")
            }
            val __uiState : State?
            if (bundle.containsKey("uiState")) {
                if (Parcelable::class.java.isAssignableFrom(State::class.java) ||
                    Serializable::class.java.isAssignableFrom(State::class.java)) {
                    __uiState = bundle.get("uiState") as State?
                } else {
                    throw UnsupportedOperationException(State::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__uiState == null) {
                    throw IllegalArgumentException("Argument \"uiState\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Unlike the payload, a missing uiState becomes START_APP_STATE, but a present
                // null still throws above.
                __uiState = State.START_APP_STATE
            }
            return PActiveSessionFragmentArgs(__pairedDeviceStatePayload, __uiState)
        }
    }
}
