/*
 * Writes into the bundle it is given rather than making one. The first session's hash goes out
 * with status PAID, whatever that session's own status was.
 */
package sessions

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia.api.model.MiviviaSession

/**
 * Fills the "session_result_key" result when a screen finds the user's active sessions (the
 * gamepad connection screen, kind 2): the first active session goes out as paid under
 * "session_result_bundle", so the listener resumes it instead of ordering a new one.
 */
class SessionsResultHandler(
    @Suppress("UNUSED_PARAMETER") fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val sessions: List<MiviviaSession>
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // first() throws NoSuchElementException on an empty list, so callers must pass at least
        // one session.
        val session = sessions.first()
        bundle.putParcelable(
            "session_result_bundle",
            SessionData(hash = session.hash, status = SessionData.PAID)
        )
    }
}
