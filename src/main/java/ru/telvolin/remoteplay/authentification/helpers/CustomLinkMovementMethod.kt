/*
 * Handles touches on a TextView's links. When the finger lifts, it maps the touch point to a
 * character offset, finds a URLSpan at that offset and offers its URL to the listener. Every other
 * event, and any tap the listener declines, falls through to LinkMovementMethod.
 */
package ru.telvolin.remoteplay.authentification.helpers

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement that hands a tapped link's URL to [listener] instead of opening it; a link the
 * listener does not take is handled as usual.
 */
class CustomLinkMovementMethod(private val listener: OnLinkClickedListener) : LinkMovementMethod() {

    interface OnLinkClickedListener {
        /** Returns true when the link was handled. */
        fun onLinkClicked(url: String?): Boolean
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            if (layout != null) {
                // Touch coordinates become layout coordinates: for example, x 120 with left
                // padding 16 and no scroll gives 104.
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                val links = buffer.getSpans(offset, offset, URLSpan::class.java)
                if (links.isNotEmpty() && listener.onLinkClicked(links[0].url)) return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
