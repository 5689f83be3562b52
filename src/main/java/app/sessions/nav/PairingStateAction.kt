/*
 * Describes the navigation step to the pairing-state screen, carrying only a device payload under
 * the key "devicePayload". The payload is stored as Parcelable when its class implements
 * Parcelable, otherwise as Serializable. If it implements neither, every read of arguments throws
 * UnsupportedOperationException.
 */
package app.sessions.nav

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavDirections
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload

data class PairingStateAction(
    val devicePayload: DevicePayload
) : NavDirections {
    override val actionId: Int get() = R.id.action_global_pairingStateFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable wins when both interfaces are present. Because the declared class is tested,
        // the outcome is the same for every instance.
        if (Parcelable::class.java.isAssignableFrom(DevicePayload::class.java)) {
            result.putParcelable("devicePayload", this.devicePayload as Parcelable)
        }
        else if (Serializable::class.java.isAssignableFrom(DevicePayload::class.java)) {
            result.putSerializable("devicePayload", this.devicePayload as Serializable)
        }
        else {
            throw UnsupportedOperationException(DevicePayload::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun toString(): String =
        "ActionGlobalPairingStateFragment(devicePayload=$devicePayload)"
}
