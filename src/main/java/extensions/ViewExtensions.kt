/*
 * Shortens click and visibility setup for views; hide uses GONE, so a hidden view also gives up
 * its space in the layout.
 */
package extensions

import android.view.View

/** Runs [action] on each click of the view; a null action leaves the view without a click listener. */
fun View.onClick(action: (() -> Unit)?) = setOnClickListener(action?.let { View.OnClickListener { _ -> it() } })

/** Sets the view's click listener. */
fun View.onClick(listener: View.OnClickListener) = setOnClickListener(listener)

/** Hides the view (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}
