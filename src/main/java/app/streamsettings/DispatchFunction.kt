/*
 * Turns each bundle it receives into an EndSessionResultAction, so it can be passed wherever a
 * Bundle callback is expected.
 */
package app.streamsettings

import android.os.Bundle
import app.gamepad2.EndSessionResultAction

/**
 * The result the stream settings home's end-session button sends ([kind] 0): the bundle that asks
 * the stream to end the session, as the gamepad screen's [EndSessionResultAction] fills it.
 */
class DispatchFunction(private val kind: Int) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) = EndSessionResultAction(bundle)
}
