/*
 * Turns the SessionData returned by a launched activity into one navigation step on
 * PhoneActivity's NavController, chosen by the status string. A null result or an unrecognised
 * status leaves navigation as it is.
 */
package phone

import android.util.Log

import androidx.activity.result.ActivityResultCallback
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.navOptions

import app.sessions.nav.PairingStateAction
import app.sessions.nav.ReviewQrLinkAction

import extensions.sessionDeviceManager as deviceRepository

import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.PhoneActivity

/**
 * Обработка результата сессии.
 */
class SessionResultHandler(private val activity: PhoneActivity) :
    ActivityResultCallback<SessionData?> {
    override fun onActivityResult(result: SessionData?) {
        Log.i("APP#ACME#CLOUDGAMES#LOGS", "PhoneActivity#ActivityResult -> result")
        // Null means no data came back, so nothing is navigated.
        if (result == null) return
        when (result.status) {
            "empty" -> {
                // A non-empty sender leads to the sessions list, and an empty sender leads to the
                // main destination.
                if (result.sender.isNotEmpty()) {
                    activity.navController.navigate(ActionOnlyNavDirections(R.id.action_global_sessionsFragment))
                } else {
                    activity.navController.navigate(ActionOnlyNavDirections(R.id.action_global_main))
                }
            }

            "finished" -> {
                // launchSingleTop keeps a second review screen from stacking when that destination
                // is already on top.
                activity.navController.navigate(
                    ReviewQrLinkAction(
                        result.reviewUrl,
                        result.computerName,
                        result.sessionStart,
                        result.duration,
                        result.sessionId
                    ),
                    navOptions { launchSingleTop = true }
                )
            }

            "reconnect" -> {
                // Reconnecting needs a stored paired device, and with none nothing happens.
                val devicePayload = activity.deviceRepository().pairedDevice
                if (devicePayload != null) {
                    activity.navController.navigate(PairingStateAction(devicePayload))
                }
            }

            else -> {
            }
        }
    }
}
