/*
 * Used as a bundle-filling function: invoking it puts the finished session state into the bundle
 * it is given.
 */
package results

import android.os.Bundle
import ru.telvolin.communication.message.SessionData

/**
 * Fills the "session_result_key" result bundle of a screen that ends the session flow without a
 * stream (the booked-server error's kind 5): the session is reported finished under
 * "session_result_bundle", where TvActivity reads it.
 */
class SessionResultWriter(private val kind: Int) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // Any earlier value under this key in the bundle is overwritten.
        bundle.putParcelable("session_result_bundle", SessionData.finishState())
    }
}
