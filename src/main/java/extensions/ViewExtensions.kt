package extensions

import android.view.View

/** Sets the view's click listener. */
fun View.onClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

/** Runs the block on each click of the view. */
fun View.onClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Removes the view from the layout (GONE). */
fun View.hide() {
    visibility = View.GONE
}
