/*
 * A single-line, centered text badge with an optional leading icon. The constructor reads the
 * background color, icon color and icon from styled attributes and tints the icon. Each attach to
 * a window re-applies height, padding, typography, the background drawable and then the stored
 * color. `setBadgeColor` stores the color and paints it into whatever drawable kind the background
 * is at that moment. A color set before attachment still shows, because attachment applies the
 * stored value.
 */
package ru.telvolin.design

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import ui.attrs.BadgeStyleable
import androidx.appcompat.widget.AppCompatTextView as ConfigProvider
import ru.telvolin.mivivia.R

public open class Badge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConfigProvider(context, attrs) {

    /**
     * Assigning null removes the start drawable.
     */
    public var badgeIcon: Drawable? = null
        set(value) {
            field = value
            val start = value?.let {
                // Icon is inset on its end side to keep a gap before the text
                val endPadding = resources.getDimensionPixelSize(R.dimen.mts_badge_compound_drawable_end_padding)
                InsetDrawable(value, 0, 0, endPadding, 0)
            }
            setCompoundDrawablesWithIntrinsicBounds(start, null, null, null)
        }

    /** Цвет задника */
    private var backgroundColor: Int = context.getColor(R.color.background_secondary)

    private var iconColor: Int? = context.getColor(R.color.icon_primary)

    init {
        with(context.obtainStyledAttributes(attrs, BadgeStyleable.ATTRS)) {
            try {
                backgroundColor = getInteger(
                    2,
                    context.getColor(R.color.background_secondary),
                )
                iconColor = getInteger(
                    6,
                    context.getColor(R.color.icon_primary),
                )
                badgeIcon =
                    getDrawable(5)?.mutate()?.apply {
                        iconColor?.let { setTint(it) }
                    }
            } finally {
                recycle()
            }
        }
    }

    /**
     * Runs on every attach, so these settings replace any made between construction and
     * attachment.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        setHeight(context.resources.getDimensionPixelOffset(R.dimen.mts_badge_height))

        gravity = Gravity.CENTER

        val horizontalPadding = context.resources.getDimensionPixelOffset(R.dimen.mts_badge_horizontal_padding)
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
        isEnabled = false
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END

        // The current text color is saved because the text appearance below may replace it, and it
        // is restored right after.
        val color = textColors.defaultColor
        setTextAppearance(R.style.MTS_Typography2_P4_MediumCompact)
        setTextColor(color)

        background = context.getDrawable(R.drawable.mts_badge_background)

        // The background was just replaced, so the stored color has to be painted into it again.
        setBadgeColor(backgroundColor)

        compoundDrawablePadding = context.resources.getDimensionPixelOffset(R.dimen.mts_badge_drawable_padding)
    }

    public open fun setBadgeColor(color: Int) {
        backgroundColor = color
        // For a state list, only its first child is colored, and that child is cast to a gradient.
        // Any other background type keeps its look, and only the stored value changes.
        when (background) {
            is ShapeDrawable -> {
                (background as ShapeDrawable).paint.color = color
            }
            is GradientDrawable -> {
                (background as GradientDrawable).setColor(color)
            }
            is ColorDrawable -> {
                (background as ColorDrawable).color = color
            }
            is StateListDrawable -> {
                (((background as StateListDrawable)
                    .constantState as DrawableContainer.DrawableContainerState)
                    .children[0] as GradientDrawable).setColor(color)
            }
        }
    }
}
