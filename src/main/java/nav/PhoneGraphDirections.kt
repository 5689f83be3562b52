/*
 * The private constructor leaves only the companion's factories, each returning NavDirections for
 * the caller to navigate with. The review factory reuses ReviewQrLinkAction, and the
 * active-session factory builds an anonymous NavDirections with a one-key bundle.
 */
package nav

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import app.sessions.nav.ReviewQrLinkAction
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload

/**
 * Global actions of the phone graph that PhoneActivity takes from a session state: the review of
 * a finished session and the active session screen of a paired device.
 */
class PhoneGraphDirections private constructor() {
    companion object {
        fun actionGlobalReview(
            reviewUrl: String,
            sessionId: String,
            duration: Int,
            sessionStart: String,
            computerName: String
        ): NavDirections = ReviewQrLinkAction(reviewUrl, computerName, sessionStart, duration, sessionId)

        // The same action and payload as PActiveSessionActions.actionAppearedWithPayload; uiState is
        // left to PActiveSessionFragmentArgs' default, START_APP_STATE, that factory's fixed state.
        fun actionGlobalActiveSession(payload: DeviceStatePayload): NavDirections = object : NavDirections {
            override val actionId = R.id.action_global_PActiveSessionFragment
            override val arguments = bundleOf("pairedDeviceStatePayload" to payload)
        }
    }
}
