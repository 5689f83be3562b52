/*
 * Runs on screen load to decide where the session history screen goes next. It fetches the session
 * state through a DeviceRepository obtained from b_2.Y. A successful, non-null state opens the
 * active session screen in SELECT_SERVER_STATE. An UnauthorizedException opens the auth screen.
 * Any other error goes, with the unexpected-error directions, to b_2.Q and is logged with its
 * stack trace.
 */
package app.sessions.nav

import android.util.Log
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import devices.DeviceRepository
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.SessionHistoryFragment
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment
import ru.telvolin.remoteplay.authentification.api.UnauthorizedException

class SessionHistoryLoader (private val sessionHistoryFragment: SessionHistoryFragment) {

    suspend fun load() {
        val deviceManager: DeviceRepository =
            android.support.v4.media.session.b_2.Y(sessionHistoryFragment.requireContext())
        val activeSessionState = deviceManager.fetchSessionState()
        // If the fetch succeeds but returns a null state, no navigation happens and the screen
        // stays as it is.
        if (activeSessionState.isSuccess) {
            val pairedDeviceState = activeSessionState.getOrNull()
            if (pairedDeviceState != null) {
                sessionHistoryFragment.findNavController()
                    .navigate(ActiveSessionAction(pairedDeviceState, ActiveSessionFragment.State.SELECT_SERVER_STATE))
            }
        }
        // This block handles the failure case, separately from the success check above.
        activeSessionState.exceptionOrNull()?.let {
            if (it is UnauthorizedException) {
                sessionHistoryFragment.findNavController()
                    .navigate(ActionOnlyNavDirections(R.id.action_global_authFragment))
            } else {
                android.support.v4.media.session.b_2.Q(
                    sessionHistoryFragment,
                    ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment),
                    null
                )
                // The log tag is fixed, and the message starts with "CoroutineScope# -> " followed
                // by the full stack trace.
                Log.e(
                    "APP#MTS#MIVIVIA#LOGS",
                    CoroutineScope::class.java.simpleName + "# -> " + it.stackTraceToString()
                )
            }
        }
    }
}
