/*
 * Adds a counter, a data text and an optional arrow to the base cell's right block. Each property
 * setter stores its value and pushes it to the matching child view, and leaves the view alone when
 * that view is not found. XML attributes, code and saved state all go through these setters. The
 * counter view's look is switched as a whole by a CounterType, which supplies both a text
 * appearance and a background drawable.
 */
package ru.telvolin.design.cells

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import ru.telvolin.design.cell.R
import ru.telvolin.design.enum_.CounterType
import ru.telvolin.design.savedstate.MTSCellCounterSavedState
import ru.telvolin.design.utils.showIfNotBlank

open class MTSCellCounterWithData @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MTSCell(context, attrs, defStyle) {
    var data: String? = null
        set(value) {
            field = value
            (findViewById<View>(R.id.data) as? TextView)?.showIfNotBlank(value)
        }

    var counter: String? = null
        set(value) {
            field = value
            (findViewById<View>(R.id.counter) as? TextView)?.showIfNotBlank(value)
        }

    var counterType: CounterType = CounterType.PRIMARY
        set(value) {
            field = value

            (findViewById<View>(R.id.counter) as? TextView)?.apply {
                // Replaces the counter's text style and background together; both resource ids
                // come from the chosen CounterType.
                TextViewCompat.setTextAppearance(this, value.textAppearance)
                background = ContextCompat.getDrawable(context, value.background)
            }
        }

    var isArrowVisible: Boolean = false
        set(value) {
            field = value
            // Shows or hides the arrow; the attribute default of false leaves it hidden.
            findViewById<View>(R.id.arrow)?.isVisible = value
        }

    var counterShortDescription: Boolean = false
        set(value) {
            field = value

            // Only true has an effect: it limits the data text to one ellipsized line no wider
            // than the short-width dimension. Setting false later leaves those limits in place.
            if (value) {
                (findViewById<View>(R.id.data) as? TextView)?.apply {
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    // getDimension returns pixels as a float and toInt truncates, so 87.5 becomes
                    // 87.
                    maxWidth =
                        resources.getDimension(R.dimen.mts_cell_counter_data_short_width)
                            .toInt()
                }
            }
        }

    override fun initViews() {
        super.initViews()
        binding.rightBlock.addView(
            LayoutInflater.from(context).inflate(R.layout.mts_cell_counter, null, false)
        )
    }

    override fun applyAttributes(context: Context, attrs: AttributeSet?) {
        super.applyAttributes(context, attrs)
        context.obtainStyledAttributes(attrs, R.styleable.MTSCellCounterWithData).apply {
            try {
                // Missing text attributes become empty strings, and the boolean flags default to
                // false.
                counter = getString(R.styleable.MTSCellCounterWithData_cellCounterValue) ?: ""
                data = getString(R.styleable.MTSCellCounterWithData_cellCounterDescription) ?: ""
                isArrowVisible =
                    getBoolean(R.styleable.MTSCellCounterWithData_cellArrowVisible, false)

                counterShortDescription =
                    getBoolean(R.styleable.MTSCellCounterWithData_cellCounterShortDescription, false)

                // The integer attribute, 0 when absent, is mapped to a CounterType by
                // CounterType.valueOf.
                counterType =
                    CounterType.valueOf(
                        getInteger(
                            R.styleable.MTSCellCounterWithData_cellCounterType,
                            0
                        )
                    )
            } finally {
                recycle()
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return MTSCellCounterSavedState(super.onSaveInstanceState()).apply {
            data = this@MTSCellCounterWithData.data
            counter = this@MTSCellCounterWithData.counter
            counterType = this@MTSCellCounterWithData.counterType
            isArrowVisible = this@MTSCellCounterWithData.isArrowVisible
            counterShortDescription = this@MTSCellCounterWithData.counterShortDescription
        }
    }

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        // Restores all five properties through their setters so the views match. Other Parcelable
        // types go to the base class unchanged.
        if (savedState is MTSCellCounterSavedState) {
            super.onRestoreInstanceState(savedState.superState)
            data = savedState.data
            counter = savedState.counter
            counterType = savedState.counterType
            isArrowVisible = savedState.isArrowVisible
            counterShortDescription = savedState.counterShortDescription
        } else {
            super.onRestoreInstanceState(savedState)
        }
    }
}
