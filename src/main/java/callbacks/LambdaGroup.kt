/*
 * A bundle filler that ignores kind and always writes the same key. It stores a prepared session
 * state built from the active session's hash, replacing any earlier value under that key.
 */
package callbacks

import android.os.Bundle
import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment

/**
 * Fills the "session_result_key" result of the active-session screen when its session can go on
 * at once (kind 11: a gamepad or a paired phone is there): the session is ready to stream under
 * its hash, reported under "session_result_bundle", where TvActivity reads it.
 */
class LambdaGroup(private val kind: Int, private val fragment: ActiveSessionFragment) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // Without a session payload, an empty hash is reported instead of skipping the result.
        val hash = fragment.args.pairedDeviceState.sessionPayload?.hash ?: ""
        bundle.putParcelable("session_result_bundle", SessionData.preparedState(hash))
    }
}
