/*
 * Describes the navigation step from the session history screen to the active session screen,
 * carrying the paired device state and a UI state. Each read of arguments builds a new Bundle. It
 * chooses Parcelable or Serializable storage by checking each declared class at runtime. An
 * unsupported payload type throws UnsupportedOperationException, while an unsupported state type
 * just leaves the "uiState" key out.
 */
package app.sessions.nav

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavDirections
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment

data class ActiveSessionAction(
    val pairedDeviceState: DeviceStatePayload,
    val uiState: ActiveSessionFragment.State
) : NavDirections {
    override val actionId: Int get() = R.id.action_sessionHistoryFragment_to_activeSessionFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        // The check is made on the declared class, not the instance, so every instance takes the
        // same branch and the cast that follows cannot fail at runtime.
        if (Parcelable::class.java.isAssignableFrom(DeviceStatePayload::class.java)) {
            result.putParcelable("pairedDeviceState", this.pairedDeviceState as Parcelable)
        }
        else if (Serializable::class.java.isAssignableFrom(DeviceStatePayload::class.java)) {
            result.putSerializable("pairedDeviceState", this.pairedDeviceState as Serializable)
        }
        else {
            throw UnsupportedOperationException(DeviceStatePayload::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ActiveSessionFragment.State::class.java)) {
            result.putParcelable("uiState", this.uiState as Parcelable)
        }
        else if (Serializable::class.java.isAssignableFrom(ActiveSessionFragment.State::class.java)) {
            result.putSerializable("uiState", this.uiState as Serializable)
        }
        return result
    }

    /**
     * The text uses the graph's action name rather than the class name.
     */
    override fun toString(): String =
        "ActionSessionHistoryFragmentToActiveSessionFragment(pairedDeviceState=$pairedDeviceState, uiState=$uiState)"
}
