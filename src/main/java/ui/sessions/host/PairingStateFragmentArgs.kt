/*
 * Carries one required DevicePayload navigation argument and rebuilds it from a Bundle. fromBundle
 * returns an instance only when the key exists, DevicePayload is Parcelable or Serializable, and
 * the stored value is non-null; every other case throws. Equality, hash and text form follow the
 * payload alone.
 */
package ui.sessions.host

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload

class PairingStateFragmentArgs(val devicePayload:
    DevicePayload) : NavArgs {

    override fun hashCode(): Int {
        return devicePayload.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PairingStateFragmentArgs) return false

        if (devicePayload != other.devicePayload) return false

        return true
    }

    override fun toString(): String {
        return "PairingStateFragmentArgs(devicePayload=$devicePayload)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PairingStateFragmentArgs {
            // The class loader is set first so the bundle can read the stored payload class back
            // when it is unparcelled.
            bundle.classLoader = PairingStateFragmentArgs::class.java.getClassLoader()
            if (bundle.containsKey("devicePayload")) {
                // The test is on the class itself, so if DevicePayload implements neither
                // interface, every call that finds the key throws here.
                if (!Parcelable::class.java.isAssignableFrom(DevicePayload::class.java) && !Serializable::class.java.isAssignableFrom(
                        DevicePayload::class.java
                    )
                ) {
                    throw UnsupportedOperationException(DevicePayload::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A key that is present but holds null ends in IllegalArgumentException, never
                    // in a null payload.
                    val devicePayload: DevicePayload? = bundle.get("devicePayload") as DevicePayload?
                    if (devicePayload == null) {
                        throw IllegalArgumentException("Argument \"devicePayload\" is marked as non-null but was passed a null value.")
                    } else {
                        return PairingStateFragmentArgs(devicePayload)
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"devicePayload\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
