/*
 * Does nothing when the row has no view holder yet because it is not laid out, and there is no
 * retry, so it must be posted after the scroll.
 */
package screens

import androidx.recyclerview.widget.RecyclerView

/**
 * Moves the focus to the row at [position] of [view] once the list has laid it out (posted after a
 * scroll to it). [kind] 0 is the only kind its caller uses.
 */
class ItemFocusRunnable(private val position: Int, private val kind: Int, private val view: RecyclerView) : Runnable {
    override fun run() {
        view.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
    }
}
