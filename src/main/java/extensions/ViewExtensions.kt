package extensions

import android.view.View

/** Runs [action] on each click of the view. */
fun View.onClick(action: () -> Unit) = setOnClickListener { action() }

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
