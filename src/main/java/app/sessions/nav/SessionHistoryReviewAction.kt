/*
 * Describes the navigation step from session history to the review QR link screen. It writes the
 * same five keys that ReviewQrLinkAction uses, but only three come from properties. duration is
 * always 0 and sessionId is always the empty string, so the receiving screen gets a complete
 * argument set.
 */
package app.sessions.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.telvolin.mivivia.R

data class SessionHistoryReviewAction(
    val reviewUrl: String,
    val computerName: String,
    val sessionStart: String
) : NavDirections {
    override val actionId: Int get() = R.id.action_sessionHistoryFragment_to_reviewQrLinkFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("reviewUrl", this.reviewUrl)
        result.putString("computerName", this.computerName)
        result.putString("sessionStart", this.sessionStart)
        // These constants fill the two keys that ReviewQrLinkAction carries as real values.
        result.putInt("duration", 0)
        result.putString("sessionId", "")
        return result
    }

    // The fixed duration (0) and sessionId ("") take part in the hash
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next part. The constants add the same amount for
        // every instance, so objects equal on the three properties still get equal hashes.
        var result = reviewUrl.hashCode()
        result = result * 31 + computerName.hashCode()
        result = result * 31 + sessionStart.hashCode()
        result = result * 31 + 0
        result = result * 31 + "".hashCode()
        return result
    }

    /**
     * The text names the fixed values explicitly, even though they are not properties.
     */
    override fun toString(): String =
        "ActionSessionHistoryFragmentToReviewQrLinkFragment(reviewUrl=$reviewUrl, computerName=$computerName, " +
                "sessionStart=$sessionStart, duration=0, sessionId=)"
}
