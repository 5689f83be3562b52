/*
 * Extends the cell with an icon inside its right block. initViews inflates mts_cell_icon there,
 * applyAttributes reads rightIcon and rightIconTint from XML, and both setters redraw the icon
 * through updateRightIcon. Saved state nests the cell's own state inside ExtendedSavedState, whose
 * pageCount and currentPage fields carry the icon and the tint.
 */
package ru.telvolin.design.cells

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible

import app.savedstate.ExtendedSavedState

import nc.CellAttrs

import ru.telvolin.mivivia.R

public open class MTSCellRightIcon : MTSCell {

    @DrawableRes
    @setparam:DrawableRes
    public var rightIcon: Int = 0
        set(value) {
            field = value
            updateRightIcon()
        }

    @ColorInt
    @setparam:ColorInt
    public var rightIconTint: Int = 0
        set(value) {
            // A value of 0 is ignored, so once a tint is set it cannot be cleared through this
            // property, and later icons keep it.
            if (value != 0) {
                field = value
                updateRightIcon()
            }
        }

    /**
     * Null when the inflated layout has no ImageView with id icon.
     */
    public val rightIconView: ImageView?
        get() = findViewById<View>(R.id.icon) as? ImageView

    public constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    final override fun initViews() {
        super.initViews()
        // No parent is passed to inflate, so layout_ attributes on that layout's root are not
        // applied; rightBlock gives the view default params when it is added.
        binding.rightBlock.addView(
            LayoutInflater.from(context)
                .inflate(R.layout.mts_cell_icon, null, false),
        )
    }

    final override fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Base attributes come first; rightIcon is then drawn untinted and redrawn once
        // rightIconTint is read, unless the tint is 0.
        super.applyAttributes(context, attrs)
        val attrsArray = context.obtainStyledAttributes(attrs, CellAttrs.MTS_CELL_RIGHT_ICON)
        // indexes into CellAttrs.MTS_CELL_RIGHT_ICON
        try {
            rightIcon = attrsArray.getResourceId(
                0,
                0,
            )
            rightIconTint = attrsArray.getColor(1, 0)
        } finally {
            attrsArray.recycle()
        }
    }

    /**
     * Unwraps the outer ExtendedSavedState and passes its superState on, for MTSCell to unwrap in
     * turn.
     */
    final override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ExtendedSavedState) {
            super.onRestoreInstanceState(state.superState)
            rightIcon = state.pageCount
            rightIconTint = state.currentPage
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    final override fun onSaveInstanceState(): Parcelable {
        return ExtendedSavedState(super.onSaveInstanceState()).apply {
            pageCount = rightIcon
            currentPage = rightIconTint
        }
    }

    private fun updateRightIcon() {
        (findViewById<View>(R.id.icon) as? ImageView)?.run {
            val isShowing = rightIcon != 0
            if (isShowing) {
                // mutate keeps the tint on this drawable only, not on every drawable loaded from
                // the same resource.
                val iconDrawable = context.getDrawable(rightIcon)?.mutate()?.apply {
                    if (rightIconTint != 0) {
                        setTint(rightIconTint)
                    }
                }
                setImageDrawable(iconDrawable)
            }
            // A rightIcon of 0 hides the view but leaves its previous drawable set.
            isVisible = isShowing
        }
    }
}
