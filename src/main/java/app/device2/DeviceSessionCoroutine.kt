/*
 * Performs the finish-session dialog's confirm work inside a coroutine, using the dialog both for
 * its context and as the target of the keyed call that follows.
 */
package app.device2

import android.support.v4.media.session.b_2
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.design.Button
import ru.telvolin.mivivia_tv.phone.ui.sessions.FinishSessionDialog

/**
 * The finish-session dialog's confirm step (ActionClickListener2 kind 16, its primary button
 * showing a loader), run as a coroutine: finishes the user's active session, as the phone's
 * active-session screen does, and hands the "session_result_key" result to the activity, whose
 * listener (PhoneActivity) goes on to the main page.
 */
class DeviceSessionCoroutine(
    private val dialog: FinishSessionDialog,
    @Suppress("UNUSED_PARAMETER") button: Button,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The second call runs only after this one returns; if this one throws, the second is
        // never reached.
        b_2.Y(dialog.requireContext()).finishSession()
        b_2.a0(dialog, "session_result_key") {}
    }
}
