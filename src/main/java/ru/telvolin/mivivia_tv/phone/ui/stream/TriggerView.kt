/*
 * A label view that turns touches into two listener streams: a press signal of 1 or 0, and a
 * travel value from the touch's height in the view. A listener set later replaces the earlier one,
 * and a missing listener is skipped.
 */
package ru.telvolin.mivivia_tv.phone.ui.stream

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import gamepad.GamepadTriggerListener

/**
 * A virtual gamepad trigger (L2/R2) with its label: a touch presses it, and how far down the view
 * the finger is sets its travel (0 at the top, 100 at the bottom); lifting the finger releases it.
 */
class TriggerView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var onPressed: GamepadTriggerListener? = null
    private var onValueChanged: GamepadTriggerListener? = null

    init {
        gravity = Gravity.CENTER
    }

    fun setOnPressed(listener: GamepadTriggerListener) {
        onPressed = listener
    }

    fun setOnValueChanged(listener: GamepadTriggerListener) {
        onValueChanged = listener
    }

    fun setLabel(label: String) {
        text = label
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // The press goes out before the first travel value; on release the order is reversed,
            // travel 0 first and then press 0.
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                onPressed?.onTrigger(1f)
                onValueChanged?.onTrigger(travel(event.y))
            }
            MotionEvent.ACTION_MOVE -> onValueChanged?.onTrigger(travel(event.y))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                onValueChanged?.onTrigger(0f)
                onPressed?.onTrigger(0f)
            }
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true
    }

    /**
     * E.g. height 200 and y 50 give 25; a finger above the top or below the bottom clamps to 0 or
     * 100, and a view of height 0 reports full travel instead of dividing by zero.
     */
    private fun travel(y: Float): Float =
        if (height == 0) 100f else (y / height * 100f).coerceIn(0f, 100f)
}
