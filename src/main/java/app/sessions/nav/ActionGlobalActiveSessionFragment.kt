/*
 * Packages a paired device state and a UI state into a navigation action for the global
 * active-session route. The arguments getter builds a new Bundle on each read. For each value it
 * checks the declared class at runtime to choose between the Parcelable and Serializable slots.
 */
package app.sessions.nav

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.NavDirections
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment

/**
 * Holds a destination and arguments to navigate to.
 */
data class ActionGlobalActiveSessionFragment constructor(
    public val pairedDeviceState: DeviceStatePayload,
    public val uiState: ActiveSessionFragment.State,
) : NavDirections {
    /**
     * NavController uses this generated id to look up the action in the navigation graph.
     */
    override val actionId: Int
        get() = R.id.action_global_activeSessionFragment

    @Suppress("CHECKRESULT")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is on the declared class, not the instance, so every call takes the same
            // branch. Parcelable is tried first, so a type that implements both is stored as
            // Parcelable.
            if (Parcelable::class.java.isAssignableFrom(DeviceStatePayload::class.java)) {
                result.putParcelable("pairedDeviceState", this.pairedDeviceState as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DeviceStatePayload::class.java)) {
                result.putSerializable("pairedDeviceState", this.pairedDeviceState as
                        Serializable)
            } else {
                // If the device state type is neither Parcelable nor Serializable, every read of
                // arguments fails here.
                throw UnsupportedOperationException(DeviceStatePayload::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(ActiveSessionFragment.State::class.java)) {
                result.putParcelable("uiState", this.uiState as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ActiveSessionFragment.State::class.java)) {
                result.putSerializable("uiState", this.uiState as Serializable)
            }
            return result
        }
}
