/*
 * Converts an AppUpdateInfo into one boolean for the needUpdate callback.
 */
package app.gamepad3

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Kind 12: the update check's answer, handed to [needUpdate] as whether the app must be updated (an immediate
 * update offered by Play), the way the app's update screen (UpdateMainFragment) updates it.
 */
class ResultCallback(private val kind: Int, private val needUpdate: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Any other value fails this cast.
        val info = value as AppUpdateInfo
        // True only when an update is available and allowed as immediate; an update offered only
        // as flexible gives false.
        needUpdate(info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
    }
}
