package ru.telvolin.app_update_manager

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

object CheckAppUpdateUtils {
    fun getStatus(context: Context, needUpdate: (Boolean) -> Unit) {
        val appUpdateManager = AppUpdateManagerFactory.create(context)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // When an update is available but FLEXIBLE is not allowed, or availability is unknown or an
        // update is in progress, the callback reports false.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                needUpdate(true)
            } else {
                needUpdate(false)
            }
        }.addOnFailureListener {
            // Failure and cancellation both report false, so the caller cannot tell them apart
            // from no update.
            needUpdate(false)
        }.addOnCanceledListener {
            needUpdate(false)
        }
    }
}
