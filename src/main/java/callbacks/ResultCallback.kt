/*
 * A bundle filler that ignores its kind and always stores a reconnect session state under
 * session_result_bundle. Any earlier value under that key is replaced.
 */
package callbacks

import android.os.Bundle
import ru.telvolin.communication.message.SessionData

/**
 * Fills the "session_result_key" result of the gamepad connection screen when the gamepad is
 * connected and no new order is to be made (kind 18): the session goes on where it was, reported
 * under "session_result_bundle" as a reconnect, where TvActivity reads it.
 */
class ResultCallback(private val kind: Int) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putParcelable("session_result_bundle", SessionData.reconnectState())
    }
}
