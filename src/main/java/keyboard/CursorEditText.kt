/*
 * An edit field that keeps its own cursorPosition and draws its own cursor line instead of the
 * platform cursor. A touch-down moves cursorPosition to the tapped character, and insertText
 * writes at that position and then moves it forward. Attaching to a window posts a BlinkTask on
 * the main-looper handler, and detaching removes it. onDraw draws the line only while both
 * customCursorVisible and visible are true. A GamepadTextWatcher observes text changes, and an
 * EditorInputConnection serves input methods.
 */
package keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText as z0
import tasks.BlinkTask
import watchers.GamepadTextWatcher

class CursorEditText(context: Context) : z0(context, null, 0) {

    private var attached = false
    var cursorPosition = 0
        set(value) {
            // Clamped to the current text. For example, 12 on 5-character text becomes 5, and null
            // text clamps to 0. Each change triggers a redraw.
            field = value.coerceIn(0, text?.length ?: 0)
            invalidate()
        }
    var cursorColor = Color.WHITE
        set(value) {
            field = value
            cursorPaint.color = value
            invalidate()
        }
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = cursorColor
        strokeWidth = 2f
    }
    internal var visible = true
    internal val handler = Handler(Looper.getMainLooper())
    private val blinkTask = BlinkTask(11, this)
    var customCursorVisible = true
    var cursorBlinking = true

    companion object {
        // Moves the cursor to the character under a touch-down.
        @JvmStatic
        fun handleTouch(self: CursorEditText, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val x = event.x
                    val y = event.y
                    self.layout?.let {
                        // Touch y picks the line and touch x the offset on it, both shifted by
                        // padding into layout coordinates.
                        self.cursorPosition = it.getOffsetForHorizontal(
                            it.getLineForVertical((y - self.totalPaddingTop).toInt()),
                            x - self.totalPaddingLeft
                        )
                    }
                    // The event is consumed on touch-down even when there is no layout yet. Other
                    // actions return false.
                    self.superPerformClick()
                    return true
                }
            }
            return false
        }
    }

    init {
        // With focus, the system cursor and clicks off, only the custom cursor line shows.
        isFocusable = false
        isFocusableInTouchMode = false
        isCursorVisible = false
        isClickable = false
        isLongClickable = false

        setOnTouchListener { _, event -> handleTouch(this, event) }
        addTextChangedListener(GamepadTextWatcher(3, this))
    }

    fun ensureEditable(): Editable? {
        // Non-editable text is replaced by a SpannableStringBuilder copy so that insert has an
        // Editable to work on.
        if (!(text is Editable)) {
            setText(SpannableStringBuilder(text))
        }
        return text as? Editable
    }

    fun insertText(newText: String) {
        val editable = ensureEditable() ?: return
        // The watcher runs during insert, before cursorPosition moves. For example, position 2
        // plus "ab" gives 4.
        editable.insert(cursorPosition, newText)
        cursorPosition += newText.length
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag stops a second attach without a detach from posting the blink task twice.
        if (!attached) {
            attached = true
            handler.post(blinkTask)
        }
    }

    override fun onCheckIsTextEditor() = true

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Plain text input with a Done action and no custom label.
        outAttrs.actionLabel = null
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE
        return EditorInputConnection(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing attached lets a later attach post the blink task again.
        handler.removeCallbacks(blinkTask)
        attached = false
    }

    // Draws the custom cursor as a vertical line at the cursor offset.
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (customCursorVisible && visible) {
            // Nothing is drawn when the text is empty.
            if (text?.isNotEmpty() != true) return
            val l = layout ?: return
            val text = text ?: return
            // Clamped again because the text may have shrunk since cursorPosition was last set.
            val position = cursorPosition.coerceIn(0, text.length)
            val line = l.getLineForOffset(position)
            val x = l.getPrimaryHorizontal(position)
            val top = l.getLineTop(line).toFloat()
            val bottom = l.getLineBottom(line).toFloat()
            canvas.drawLine(
                x + totalPaddingLeft, top + totalPaddingTop,
                x + totalPaddingLeft, bottom + totalPaddingTop,
                cursorPaint
            )
        }
    }

    /**
     * Always reports the click as handled, whatever the base returns.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    private fun superPerformClick() = super.performClick()
}
