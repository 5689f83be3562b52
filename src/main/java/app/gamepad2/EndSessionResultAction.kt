/*
 * When invoked, sets end_session_bundle to true in the given bundle.
 */
package app.gamepad2

import android.os.Bundle

object EndSessionResultAction : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {

        bundle.putBoolean("end_session_bundle", true)

    }

}
