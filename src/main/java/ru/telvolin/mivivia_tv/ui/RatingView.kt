/*
 * Shows a one-to-five star rating using five star images inflated from a layout, and can take the
 * starting value from an XML attribute.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import app.sessions.nav.AttrIds
import ru.telvolin.mivivia.R

class RatingView (context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    var rating = 1
        set(value) {
            // Values outside 1..5 throw before anything changes. Star i, counted from 0, is full
            // when the rating is at least i+1, so a rating of 3 fills the first three stars and
            // leaves the last two empty.
            require(value in 1..5) { "Rating must be in [1,5], $value given"}
            field = value
            for ((i,image) in stars.withIndex()){
                image.setImageDrawable(
                    context.getDrawable(
                        if (field >= i + 1) R.drawable.review_star_full else R.drawable.review_star_empty
                    )
                )
                image.invalidate()
            }
        }

    val stars: List<ImageView>

    init {
        LayoutInflater.from(context).inflate(R.layout.rating_view, this)

        stars = listOf(R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5)
            .map { findViewById<ImageView>(it) }

        // Runs after stars is set because the setter walks that list. Only positive values are
        // applied, so a missing attribute leaves the field at 1 without the setter ever running.
        context.theme.obtainStyledAttributes(attrs, AttrIds.ATTRS_CAROUSEL_A, 0, 0).apply {
            try {
                getInteger(0, -1).let {
                    if (it > 0) rating = it
                }
            } finally {
                recycle()
            }
        }

    }
}
