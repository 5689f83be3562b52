package nav

import androidx.navigation.NavDirections
import app.sessions.nav.PActiveSessionActions
import app.sessions.nav.ReviewQrLinkAction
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

        fun actionGlobalActiveSession(payload: DeviceStatePayload): NavDirections =
            PActiveSessionActions.actionAppearedWithPayload(payload)
    }
}
