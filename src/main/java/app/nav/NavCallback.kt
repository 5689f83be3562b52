/*
 * requestKey is never read, so kind alone decides what a delivered result does.
 */
package app.nav

import android.os.Bundle
import org.greenrobot.eventbus.EventBus
import ru.telvolin.mivivia_tv.common.event.EndSessionRequest

/**
 * A fragment-result listener of the stream screens, by [kind]. Kind 12 listens for
 * "end_session_action": a result that asks to end the session ("end_session_bundle" true, as the
 * gamepad screen's EndSessionResultAction sends it) goes out as an EndSessionRequest on the
 * EventBus.
 */
class NavCallback(private val kind: Int) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        // Every other kind does nothing, and getBoolean gives false for a missing key, so a result
        // without that key ends nothing.
        if (kind == 12 && result.getBoolean("end_session_bundle")) {
            EventBus.getDefault().post(EndSessionRequest())
        }
    }
}
