/*
 * Styles a SwitchCompat in its constructor with a transparent background, selector drawables for
 * the track and thumb, a minimum width taken from a dimension, and a compact text appearance.
 */
package ru.telvolin.design

import android.content.Context
import android.util.AttributeSet
import ru.telvolin.mivivia.R

open class Switch(context: Context, attrs: AttributeSet?) : androidx.appcompat.widget.SwitchCompat(
    context, attrs
) {
    init {
        setBackgroundColor(context.getColor(android.R.color.transparent))
        trackDrawable = context.getDrawable(R.drawable.mts_switch_track_selector)
        thumbDrawable = context.getDrawable(R.drawable.mts_switch_thumb_selector)
        setEnforceSwitchWidth(false)
        // getDimension returns a float in pixels; toInt truncates it.
        switchMinWidth = resources.getDimension(R.dimen.mts_switch_width).toInt()
        setTextAppearance(R.style.MTS_Typography2_P3_RegularCompact)
    }
}
