/*
 * Extension shorthand for setOnClickListener; it replaces any earlier listener.
 */
package clicks

import android.view.View

/** Sets [listener] as this view's click listener. */
fun View.bindClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}
