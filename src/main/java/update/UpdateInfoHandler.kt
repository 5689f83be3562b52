/*
 * Decides from the Play store's update info whether to launch an immediate update flow from the
 * fragment's activity, and launches it through the fragment's own update manager.
 */
package update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import ru.telvolin.app_update_manager.UpdateMainFragment

/**
 * The update screen's answer to the store's update info (ActionClickListener2 kind 5, the update
 * button): an available update, or one already started, runs as an immediate update flow when the
 * store allows that type; otherwise nothing starts.
 */
class UpdateInfoHandler(
    private val fragment: UpdateMainFragment,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // Any result that is not an AppUpdateInfo fails this cast with a ClassCastException.
        val info = result as AppUpdateInfo
        val availability = info.updateAvailability()
        // An update already started by the app resumes whatever types are allowed; a new one
        // starts only when IMMEDIATE is allowed, so a flexible-only update starts nothing.
        val startable = availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ||
            (availability == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
        if (startable) {
            // With no manager on the fragment the safe call skips the flow; the flow's outcome
            // returns to the activity under REQUEST_CODE.
            fragment.appUpdateManager?.startUpdateFlowForResult(
                info, fragment.requireActivity(), AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), REQUEST_CODE
            )
        }
    }

    companion object {
        const val REQUEST_CODE = 1001
    }
}
