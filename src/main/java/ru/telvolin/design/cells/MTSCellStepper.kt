/*
 * Adds a numeric stepper to the base cell: a counter TextView with minus and plus buttons,
 * inflated into the base cell's right block. The value property writes the counter text, and the
 * buttons change the value by one and notify the listener. The value is also read from XML and
 * carried across saved state.
 */
package ru.telvolin.design.cells

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import ru.telvolin.design.cell.R
import ru.telvolin.design.savedstate.MTSCellStepperSavedState

/**
 * Class for "Cell with stepper" component
 */
open class MTSCellStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MTSCell(context, attrs, defStyle) {

    /**
     * Get or update stepper's value
     */
    var value: Int = 0
        set(value) {
            field = value

            // Because of the safe call, only the field changes before the stepper layout is
            // attached.
            val counter = findViewById<TextView>(R.id.stepperCellCounter)
            counter?.text = value.toString()
        }

    /* Callbacks */
    private var valueChangeListener: ((Int) -> Unit)? = null

    override fun initViews() {
        super.initViews()

        val view = LayoutInflater.from(context).inflate(R.layout.mts_cell_stepper, null, false)

        val counter = view.findViewById<TextView>(R.id.stepperCellCounter)

        view.findViewById<View>(R.id.stepperCellMinus).also {
            it.setOnClickListener {
                // No bound is enforced, so decrementing from 0 gives -1.
                value--
                counter?.text = value.toString()
                // The listener is called only from these clicks, never from the value setter, from
                // XML or from restore.
                valueChangeListener?.invoke(value)
            }
        }

        view.findViewById<View>(R.id.stepperCellPlus).also {
            it.setOnClickListener {
                value++
                counter?.text = value.toString()
                valueChangeListener?.invoke(value)
            }
        }

        binding.rightBlock.addView(view)
    }

    override fun applyAttributes(context: Context, attrs: AttributeSet?) {
        super.applyAttributes(context, attrs)

        context.obtainStyledAttributes(attrs, R.styleable.MTSCellStepper).apply {
            try {
                // Defaults to 0 when the attribute is absent.
                value = getInteger(R.styleable.MTSCellStepper_cellStepperValue, 0)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Set callback function to be invoked when stepper's value is changed
     */
    fun setOnValueChangeListener(listener: (Int) -> Unit) {
        // Replaces any earlier listener, since only one is held.
        valueChangeListener = listener
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // Wraps the parent's state and adds the current value to it.
        return MTSCellStepperSavedState(superState).apply {
            this.value = this@MTSCellStepper.value
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // This class's own state is unwrapped for the parent; any other Parcelable is passed
        // through unchanged.
        when (state) {
            is MTSCellStepperSavedState -> {
                super.onRestoreInstanceState(state.superState)
                // Restoring through the setter refreshes the counter text without calling the
                // listener.
                value = state.value
            }
            else -> {
                super.onRestoreInstanceState(state)
            }
        }
    }
}
