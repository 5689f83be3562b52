package phone

import android.widget.Toast

import di.deviceRepository
import di.findComponent

import app.session2.NetworkStateMonitor

import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.PhoneActivity

/**
 * Фоновые задачи [PhoneActivity]; [kind] выбирает задачу.
 */
class PhoneActivityCoroutine(
    private val activity: PhoneActivity,
    private val kind: Int
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                // The paired device is checked before events are observed, so handlers see the
                // current pairing state.
                activity.deviceRepository().checkPairedDevice()
                activity.observeEvents()
            }

            1 -> {

                // The !! throws if no NetworkStateMonitor component is found.
                val networkStateMonitor =
                    activity.findComponent(NetworkStateMonitor::class.java)!!.awaitConnected()

                // A true result updates the message state; false falls back to a short Toast with
                // the same text.
                if (networkStateMonitor) {
                    activity.messageState.updateState(activity.getString(R.string.check_internet_connection))
                } else {
                    Toast.makeText(
                        activity,
                        R.string.check_internet_connection,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Runs only the paired device check, without starting event observation.
            2 -> activity.deviceRepository().checkPairedDevice()

            else -> activity.onUpdateNotRequired()
        }
    }
}
