package app.links

import android.text.Layout
import android.text.NoCopySpan
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView

class SpanLinkMovementMethod: LinkMovementMethod() {
    /** Opens a link's local asset page (its file:///android_asset/ address) in the screen's web view. */
    var onLinkClickedListener: ((String) -> Unit)? = null

    /**
     * Only the first ACTION_DOWN of center or enter with no modifiers is intercepted. Repeats and
     * other keys go straight to the superclass.
     */
    public override fun handleMovementKey(widget: TextView, buffer: Spannable, keyCode: Int, movementMetaState: Int, event: KeyEvent): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && KeyEvent.metaStateHasNoModifiers(movementMetaState)
            && event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            val layout: Layout = widget.layout
            val top = widget.totalPaddingTop
            val bottom = widget.totalPaddingBottom
            val start = widget.scrollY
            // start and end bound the visible text vertically: the scroll offset, plus the view
            // height minus padding.
            val end = widget.height + start - (top + bottom)
            val min = layout.getLineForVertical(start)
            val max = layout.getLineForVertical(end)
            val start2 = layout.getLineStart(min)
            val end2 = layout.getLineEnd(max)
            val action = buffer.getSpans(start2, end2, ClickableSpan::class.java)
            var selectionStart: Int = Selection.getSelectionStart(buffer)
            var selectionEnd: Int = Selection.getSelectionEnd(buffer)
            // A backwards selection is swapped so that start ≤ end.
            if (selectionStart > selectionEnd) {
                val temp = selectionStart
                selectionStart = selectionEnd
                selectionEnd = temp
            }
            // With no selection but MARKER_SPAN attached, both ends move to the buffer end. That
            // empty range is passed on.
            if (selectionStart < 0 && buffer.getSpanStart(MARKER_SPAN) >= 0) {
                selectionEnd = buffer.length
                selectionStart = selectionEnd
            }
            // A selection wholly after or before the visible lines collapses to equal sentinels,
            // so the one-link test fails and the key goes to the superclass.
            if (selectionStart > end2) {
                selectionEnd = 2147483647
                selectionStart = 2147483647
            }
            if (selectionEnd < start2) {
                selectionEnd = -1
                selectionStart = -1
            }
            if (selectionStart != selectionEnd) {
                val links = buffer.getSpans(selectionStart, selectionEnd, URLSpan::class.java)
                if (links.size == 1) {
                    val link = links[0].url
                    if (link != null) {
                        onLinkClickedListener?.invoke("file:///android_asset/$link")
                        return true
                    }
                }
            }
        }
        return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event)
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Converts the touch to layout coordinates. For example, y 150 with top padding 20 and
            // scrollY 300 gives 430.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout: Layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, (x).toFloat())
            val action = buffer.getSpans(off, off, URLSpan::class.java)
            val link: String?
            if (action.size != 0) {
                // The first span at the offset is used. A null url falls through to the
                // superclass.
                link = action[0].url
                if (link != null) {
                    onLinkClickedListener?.invoke("file:///android_asset/$link")
                    return true
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        /**
         * Its presence in the buffer makes a key press with no selection start at the text's end.
         */
        val MARKER_SPAN: NoCopySpan.Concrete = NoCopySpan.Concrete()
    }
}
