package phone

import android.widget.Toast

import android.support.v4.media.session.b_2
import androidx.lifecycle.ViewModelProvider

import app.session2.NetworkStateMonitor
import auth.fragment.UserInfoViewModel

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
                // The paired device's session state is handled before navigation events are
                // observed, so handlers see the current state.
                activity.handleSessionState()
                activity.observeNavigationState()
            }

            1 -> {

                // The !! throws if no NetworkStateMonitor component is found.
                val networkStateMonitor =
                    b_2.G(activity, NetworkStateMonitor::class.java)!!.awaitConnected()

                // A true result updates the message state; false falls back to a short Toast with
                // the same text.
                if (networkStateMonitor) {
                    ViewModelProvider(activity, UserInfoViewModel.Factory)[UserInfoViewModel::class.java]
                        .updateState(activity.getString(R.string.check_internet_connection))
                } else {
                    Toast.makeText(
                        activity,
                        R.string.check_internet_connection,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Handles only the session state, without starting event observation.
            2 -> activity.handleSessionState()

            // No update is needed: the activity goes on to the session state, as on resume.
            else -> activity.handleSessionState()
        }
    }
}
