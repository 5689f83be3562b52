/*
 * Each click, however quick, passes the clicked view to action.
 */
package app.mapping

import android.view.View

/**
 * A plain click listener: runs the action on every click of the view.
 */
fun View.onSimpleClick(action: (View) -> Unit) {
    setOnClickListener { view -> action(view) }
}
