/*
 * A layout-change listener whose integer kind picks both the action and the type that target is
 * cast to; kinds other than 0 and 1 do nothing.
 */
package app.gamepad2

import android.graphics.Rect
import android.view.View
import app.gamepad3.refreshFrame
import ru.telvolin.mivivia_tv.phone.ui.stream.VirtualGamepadCustomModeFragment

class LayoutChangeAdapter(
    private val kind: Int,
    private val target: Any
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        when (kind) {
            0 -> {
                // One-shot: runs once after the first layout pass
                v.removeOnLayoutChangeListener(this)
                // If target is not that fragment, the cast throws, and binding must be non-null by
                // the first layout.
                val binding = (target as VirtualGamepadCustomModeFragment).binding
                refreshFrame(binding!!.frame)
            }
            1 -> {
                val frag = target as w4.a_2
                val ov = frag.n_3
                // This runs on every layout change while the overlay is visible, setting the
                // drawable's bounds to the overlay's current drawing rect before h is called.
                if (ov.visibility == View.VISIBLE) {
                    val overlayDrawable = frag.M
                    if (overlayDrawable != null) {
                        val rect = Rect()
                        ov.getDrawingRect(rect)
                        overlayDrawable.setBounds(rect)
                        overlayDrawable.h(ov, null)
                    }
                }
            }
        }
    }
}
