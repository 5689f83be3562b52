/*
 * Wraps a view that has already been inflated so it satisfies ViewBinding; nothing beyond the root
 * is bound.
 */
package layouts

import android.view.View
import androidx.viewbinding.ViewBinding

/** The binding of a layout included in a screen (MainScreenBinding's start item): its root view only. */
class IncludedLayoutBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
