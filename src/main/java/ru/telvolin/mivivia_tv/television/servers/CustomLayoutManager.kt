package ru.telvolin.mivivia_tv.television.servers

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

class CustomLayoutManager(
    context: Context,
    private val downFocusView: View
) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    var focusLocked = false

    /** While false the row does not scroll (the servers step turns it off around focus moves). */
    var scrollEnabled = true

    override fun canScrollHorizontally(): Boolean = scrollEnabled && super.canScrollHorizontally()

    // While locked the focus stays where it is; moving down jumps to downFocusView.
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        return when {
            // Returning the focused view keeps focus in place for every direction while the lock
            // is set.
            focusLocked -> focused
            // Null lets the default horizontal search run for left and right.
            direction == View.FOCUS_DOWN -> downFocusView
            else -> null
        }
    }
}
