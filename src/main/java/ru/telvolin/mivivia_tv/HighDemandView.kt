/*
 * A text banner that starts gone, showing the plain high-demand string. showVeryHighDemand only
 * swaps the string and autoJoin only hides the banner, so neither makes it visible.
 */
package ru.telvolin.mivivia_tv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import ru.telvolin.mivivia.R

/**
 * The servers screen's high-demand banner: hidden until the screen learns that demand is high,
 * then "high demand", or the stronger warning above 80 % of computers busy.
 */
class HighDemandView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        setText(R.string.high_demand)
        // GONE takes no layout space until something shows the view.
        visibility = View.GONE
    }

    /** Most computers are busy: the stronger warning. */
    fun showVeryHighDemand() {
        // Visibility is untouched, so a hidden banner stays hidden with the new text.
        setText(R.string.very_high_demand)
    }

    /** The user moved on to pick a server: the banner has been seen and folds away. */
    fun autoJoin() {
        visibility = View.GONE
    }
}
