/*
 * Adds TV list handling: Enter-key clicks, focus-position callbacks, and a per-adapter end-of-list
 * action fired from the scroll listener that onFocusChanged adds.
 */
package extensions

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.WeakHashMap

/**
 * Weak keys drop an adapter's action once the adapter is collected; a later call for the same
 * adapter replaces its action.
 */
private val endOfListActions = WeakHashMap<RecyclerView.Adapter<*>, () -> Unit>()

/** Runs [action] on a click of the view, and on the Enter or centre key while it has focus. */
fun View.onEnterClick(action: () -> Unit) {
    setOnClickListener { action() }
    setOnKeyListener { _, keyCode, event ->
        val enter = keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
        if (enter && event.action == KeyEvent.ACTION_UP) action()
        // Enter keys are consumed on both down and up, so the view's own key handling does not
        // also click; other keys pass on.
        enter
    }
}

/** Runs [action] when the list that this adapter fills is scrolled to its end (see [onFocusChanged]). */
fun RecyclerView.Adapter<*>.setEndOfListAction(action: () -> Unit) {
    endOfListActions[this] = action
}

/**
 * Calls [action] with the adapter position of the item that takes the focus; when the list is
 * scrolled to its end, runs its adapter's end-of-list action ([setEndOfListAction]).
 */
fun RecyclerView.onFocusChanged(action: (Int) -> Unit) {
    // Every focus change in the window arrives here; views outside this list have no containing
    // item and are skipped.
    viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
        val item = newFocus?.let { findContainingItemView(it) } ?: return@addOnGlobalFocusChangeListener
        val position = getChildAdapterPosition(item)
        if (position != RecyclerView.NO_POSITION) action(position)
    }
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Fires only on a downward scroll that has reached the bottom.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                recyclerView.adapter?.let { endOfListActions[it] }?.invoke()
            }
        }
    })
}
