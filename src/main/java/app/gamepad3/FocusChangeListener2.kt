package app.gamepad3

import android.view.View

class FocusChangeListener2(
    private val adapter: GamepadMappingAdapter,
    private val position: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        adapter.focusHandler(v!!, hasFocus)
        // Position -1 skips scrolling; the handler still gets every focus change.
        if (hasFocus && position != -1) {
            val rv = adapter.recyclerView ?: return
            val halfParent = rv.width / 2
            val center = v.left + v.width / 2
            // offset that brings the focused view to the middle of the list
            rv.smoothScrollBy(center - halfParent, 0)
        }
    }
}
