/*
 * Describes the navigation step to the phone-side active session screen, carrying a device state
 * payload and the phone fragment's UI state. It builds its Bundle like the television variant,
 * with one difference: the payload key here is "pairedDeviceStatePayload", not
 * "pairedDeviceState". PActiveSessionActions is the shown way to create it.
 */
package app.sessions.nav

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavDirections
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionFragment

data class PActiveSessionAction(
    val pairedDeviceStatePayload: DeviceStatePayload,
    val uiState: PActiveSessionFragment.State
) : NavDirections {
    override val actionId: Int get() = R.id.action_global_PActiveSessionFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type implementing both is stored with
        // putParcelable. A type implementing neither throws on every read of arguments.
        if (Parcelable::class.java.isAssignableFrom(DeviceStatePayload::class.java)) {
            result.putParcelable("pairedDeviceStatePayload", this.pairedDeviceStatePayload as Parcelable)
        }
        else if (Serializable::class.java.isAssignableFrom(DeviceStatePayload::class.java)) {
            result.putSerializable("pairedDeviceStatePayload", this.pairedDeviceStatePayload as Serializable)
        }
        else {
            throw UnsupportedOperationException(DeviceStatePayload::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // If the state class is neither Parcelable nor Serializable, no exception is thrown and
        // "uiState" is simply absent from the Bundle.
        if (Parcelable::class.java.isAssignableFrom(PActiveSessionFragment.State::class.java)) {
            result.putParcelable("uiState", this.uiState as Parcelable)
        }
        else if (Serializable::class.java.isAssignableFrom(PActiveSessionFragment.State::class.java)) {
            result.putSerializable("uiState", this.uiState as Serializable)
        }
        return result
    }

    override fun toString(): String =
        "ActionGlobalPActiveSessionFragment(pairedDeviceStatePayload=$pairedDeviceStatePayload, uiState=$uiState)"
}
