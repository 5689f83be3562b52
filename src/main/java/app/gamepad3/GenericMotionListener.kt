/*
 * Passes each generic motion event to the mapping adapter's motion handler and returns its result.
 */
package app.gamepad3

import android.view.MotionEvent
import android.view.View

class GenericMotionListener(private val adapter: GamepadMappingAdapter) : View.OnGenericMotionListener {
    override fun onGenericMotion(v: View?, event: MotionEvent?): Boolean {
        return adapter.motionHandler(v!!, event!!)
    }
}
