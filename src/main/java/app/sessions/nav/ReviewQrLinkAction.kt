/*
 * Describes the navigation step to the review QR link screen, with five values stored under keys
 * matching their property names. Strings go in with putString and the duration with putInt, so no
 * type checks or exceptions are involved.
 */
package app.sessions.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.telvolin.mivivia.R

data class ReviewQrLinkAction(
    val reviewUrl: String,
    val computerName: String,
    val sessionStart: String,
    val duration: Int,
    val sessionId: String
) : NavDirections {
    override val actionId: Int get() = R.id.action_global_reviewQrLinkFragment

    /**
     * A new Bundle is built on each access, so changes a receiver makes to one Bundle never reach
     * the next.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("reviewUrl", this.reviewUrl)
        result.putString("computerName", this.computerName)
        result.putString("sessionStart", this.sessionStart)
        result.putInt("duration", this.duration)
        result.putString("sessionId", this.sessionId)
        return result
    }

    override fun toString(): String =
        "ActionGlobalReviewQrLinkFragment(reviewUrl=$reviewUrl, computerName=$computerName, " +
                "sessionStart=$sessionStart, duration=$duration, sessionId=$sessionId)"
}
