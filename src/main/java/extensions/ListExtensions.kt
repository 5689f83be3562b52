package extensions

import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import java.util.WeakHashMap

private val endOfListActions = WeakHashMap<RecyclerView.Adapter<*>, () -> Unit>()

/** Runs [action] on a click of the view, and on the Enter or centre key while it has focus. */
fun View.onEnterClick(action: () -> Unit) {
    setOnClickListener { action() }
    setOnKeyListener { _, keyCode, event ->
        val enter = keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
        if (enter && event.action == KeyEvent.ACTION_UP) action()
        enter
    }
}

/** Runs [action] when the list that this adapter fills is scrolled to its end (see [onFocusChanged]). */
fun RecyclerView.Adapter<*>.setEndOfListAction(action: () -> Unit) {
    endOfListActions[this] = action
}

/**
 * Calls [action] with the adapter position of the item that takes the focus while the list is attached
 * (the window's focus listener goes with the list's detach, so a left screen's list isn't kept); when
 * the list is scrolled to its end, runs its adapter's end-of-list action ([setEndOfListAction]).
 */
fun RecyclerView.onFocusChanged(action: (Int) -> Unit) {
    val listener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
        val item = newFocus?.let { findContainingItemView(it) } ?: return@OnGlobalFocusChangeListener
        val position = getChildAdapterPosition(item)
        if (position != RecyclerView.NO_POSITION) action(position)
    }
    if (isAttachedToWindow) viewTreeObserver.addOnGlobalFocusChangeListener(listener)
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = v.viewTreeObserver.addOnGlobalFocusChangeListener(listener)
        override fun onViewDetachedFromWindow(v: View) = v.viewTreeObserver.removeOnGlobalFocusChangeListener(listener)
    })
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                recyclerView.adapter?.let { endOfListActions[it] }?.invoke()
            }
        }
    })
}
