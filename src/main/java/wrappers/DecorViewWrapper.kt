/*
 * A view binding that exposes only the root view it was given; kind is carried along unchanged.
 */
package wrappers

import android.view.View
import androidx.viewbinding.ViewBinding

/** A block of a screen's view binding held by its root view ([kind] 12: a nothing-found block). */
class DecorViewWrapper(val kind: Int, private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
