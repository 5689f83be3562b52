/*
 * Adds a badge to the base cell's right block. Its colour and text are kept in fields and pushed
 * to the badge view by their setters. XML attributes, code and saved state all assign through
 * those setters, so restoring state also restores what the badge shows.
 */
package ru.telvolin.design.cells

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import ru.telvolin.design.Badge
import ru.telvolin.design.cell.R
import ru.telvolin.design.savedstate.MTSCellBadgeSavedState
import ru.telvolin.design.utils.showIfNotBlank

open class MTSCellBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MTSCell(context, attrs, defStyle) {
    @ColorInt
    var badgeColor: Int = 0
        set(value) {
            field = value
            // Applies on every assignment. If the badge view is absent or not a Badge, only the
            // field changes.
            getBadgeView()?.setBadgeColor(value)
        }

    var badgeText: String? = null
        set(value) {
            field = value
            (findViewById<View>(R.id.badge) as? TextView)?.showIfNotBlank(value)
        }

    override fun initViews() {
        super.initViews()
        binding.rightBlock.addView(
            LayoutInflater.from(context).inflate(R.layout.mts_cell_badge, null, false)
        )
    }

    override fun applyAttributes(context: Context, attrs: AttributeSet?) {
        super.applyAttributes(context, attrs)
        context.obtainStyledAttributes(attrs, R.styleable.MTSCellBadge).apply {
            try {
                badgeColor = getColor(R.styleable.MTSCellBadge_cellBadgeColor, 0)
                // A missing text attribute becomes an empty string rather than null, and a missing
                // colour becomes 0.
                badgeText = getString(R.styleable.MTSCellBadge_cellBadgeText) ?: ""
            } finally {
                recycle()
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return MTSCellBadgeSavedState(super.onSaveInstanceState()).apply {
            badgeColor = this@MTSCellBadge.badgeColor
            badgeText = this@MTSCellBadge.badgeText
        }
    }

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        // Other Parcelable types go to the base class unchanged and leave the badge fields as they
        // are.
        if (savedState is MTSCellBadgeSavedState) {
            super.onRestoreInstanceState(savedState.superState)
            badgeColor = savedState.badgeColor
            badgeText = savedState.badgeText
        } else {
            super.onRestoreInstanceState(savedState)
        }
    }

    fun getBadgeView(): Badge? {
        return findViewById<View>(R.id.badge) as? Badge
    }
}
