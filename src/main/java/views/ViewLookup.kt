/*
 * Forwards to ViewBindings.findChildViewById, which returns null when the root is not a ViewGroup
 * or no view below it has the id.
 */
package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Finds a view by id among a binding root's children (the lookup generated bindings use).
 */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
