/*
 * Groups the card and the three text views that show the tariff, discount and end date.
 */
package ru.telvolin.mivivia_tv.ui

import android.widget.TextView
import androidx.cardview.widget.CardView

data class MenuConvergentInfo(
    val convergent: CardView,
    val tariff: TextView,
    val discount: TextView,
    val will_finished: TextView
)
