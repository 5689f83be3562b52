/*
 * A layout-change listener that acts only for kind 2. It acts only once, on the first pass where
 * the view's size differs from the previous layout.
 */
package callbacks

import android.view.View
import ru.telvolin.design.IconButton

/**
 * A layout-change listener; [kind] 2 re-applies an IconButton's look when [owner] is laid out.
 */
class LayoutListener(
    private val owner: Any,
    private val target: Any,
    private val kind: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // Only a change in width or height counts. A pure move, for example left 0 to 10 with
        // right 100 to 110, keeps the width at 100 and leaves the listener in place.
        if (kind == 2 && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
            // The icon is re-applied at the new size (tint and image), then the listener goes.
            v.removeOnLayoutChangeListener(this)
            (target as IconButton).applyDrawable()
        }
    }
}
