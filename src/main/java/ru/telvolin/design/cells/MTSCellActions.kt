/*
 * Adds up to two icon action buttons to the base cell's right block. Each action has a drawable
 * resource id and a tint colour, and setting either one reruns an apply step. That step loads a
 * mutated copy of the drawable, tints it, and shows or hides the button. XML attributes, code and
 * saved state all assign through the same setters, so the buttons follow the fields. Click
 * handlers are kept in fields and read at click time.
 */
package ru.telvolin.design.cells

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ru.telvolin.design.IconButton
import ru.telvolin.design.cell.R
import ru.telvolin.design.savedstate.MTSCellActionsSavedState

open class MTSCellActions @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MTSCell(context, attrs, defStyle) {
    /**
     * Read by the click lambda when the click happens, so a later onFirstActionClick call replaces
     * it at once.
     */
    private var firstActionClickListener: (() -> Unit)? = null
    private var secondActionClickListener: (() -> Unit)? = null

    @DrawableRes
    var firstActionDrawable: Int = 0
        set(value) {
            field = value
            setFirstAction()
        }

    @ColorInt
    var firstActionIconTint: Int = 0
        set(value) {
            if (value != field) {
                field = value
                setFirstAction()
            }
        }

    /**
     * Follows the same rules as the first action's drawable and tint.
     */
    @DrawableRes
    var secondActionDrawable: Int = 0
        set(value) {
            field = value
            setSecondAction()
        }

    @ColorInt
    var secondActionIconTint: Int = 0
        set(value) {
            if (value != field) {
                field = value
                setSecondAction()
            }
        }

    override fun initViews() {
        super.initViews()
        // The buttons exist only after this runs. Before that, the apply steps find no view and
        // only the fields change.
        binding.rightBlock.addView(
            LayoutInflater.from(context).inflate(R.layout.mts_cell_actions, null, false)
        )
    }

    private fun setFirstAction() {
        (findViewById<View>(R.id.actionFirst) as? IconButton)?.also {
            it.isVisible = if (firstActionDrawable != 0) {
                // mutate gives this button its own drawable state, so setTint leaves other
                // drawables from the same resource untouched. Example: a drawable set with a red
                // tint shows a red icon; drawable 0 hides the button and keeps its old icon.
                val drawable = ContextCompat.getDrawable(it.context, firstActionDrawable)?.mutate()?.apply {
                    setTint(firstActionIconTint)
                }
                it.drawable = drawable
                true
            } else {
                false
            }
        }
    }

    private fun setSecondAction() {
        (findViewById<View>(R.id.actionSecond) as? IconButton)?.also {
            it.isVisible = if (secondActionDrawable != 0) {
                val drawable = ContextCompat.getDrawable(it.context, secondActionDrawable)?.mutate()?.apply {
                    setTint(secondActionIconTint)
                }
                it.drawable = drawable
                true
            } else {
                false
            }
        }
    }

    override fun applyAttributes(context: Context, attrs: AttributeSet?) {
        super.applyAttributes(context, attrs)
        context.obtainStyledAttributes(attrs, R.styleable.MTSCellActions).apply {
            try {
                // The drawable is set before its tint, so the icon is tinted twice when the tint
                // attribute differs from the current tint. Without an attribute the id is 0 and
                // the button stays hidden.
                firstActionDrawable =
                    getResourceId(R.styleable.MTSCellActions_cellFirstActionDrawable, 0)
                firstActionIconTint =
                    getColor(
                        R.styleable.MTSCellActions_cellFirstActionIconTint,
                        ContextCompat.getColor(
                            context,
                            ACTION_BUTTON_ICON_TINT_DEFAULT
                        )
                    )
                secondActionDrawable =
                    getResourceId(R.styleable.MTSCellActions_cellSecondActionDrawable, 0)
                secondActionIconTint =
                    getColor(
                        R.styleable.MTSCellActions_cellSecondActionIconTint,
                        ContextCompat.getColor(
                            context,
                            ACTION_BUTTON_ICON_TINT_DEFAULT
                        )
                    )
            } finally {
                recycle()
            }
        }
    }

    fun onFirstActionClick(listener: () -> Unit, contentDescription: String? = null) {
        firstActionClickListener = listener
        findViewById<View>(R.id.actionFirst)?.apply {
            // A null description clears an earlier one. If the button is not found, the listener
            // is stored but nothing is wired to it.
            this.contentDescription = contentDescription
            setOnClickListener { firstActionClickListener?.invoke() }
        }
    }

    fun onSecondActionClick(listener: () -> Unit, contentDescription: String? = null) {
        secondActionClickListener = listener
        findViewById<View>(R.id.actionSecond)?.apply {
            this.contentDescription = contentDescription
            setOnClickListener { secondActionClickListener?.invoke() }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return MTSCellActionsSavedState(super.onSaveInstanceState()).apply {
            firstActionDrawable = this@MTSCellActions.firstActionDrawable
            firstActionIconTint = this@MTSCellActions.firstActionIconTint
            secondActionDrawable = this@MTSCellActions.secondActionDrawable
            secondActionIconTint = this@MTSCellActions.secondActionIconTint
        }
    }

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        // Other Parcelable types go to the base class unchanged. The four values are restored
        // through the setters, which reapply them to the buttons.
        if (savedState is MTSCellActionsSavedState) {
            super.onRestoreInstanceState(savedState.superState)
            firstActionDrawable = savedState.firstActionDrawable
            firstActionIconTint = savedState.firstActionIconTint
            secondActionDrawable = savedState.secondActionDrawable
            secondActionIconTint = savedState.secondActionIconTint
        } else {
            super.onRestoreInstanceState(savedState)
        }
    }
}
