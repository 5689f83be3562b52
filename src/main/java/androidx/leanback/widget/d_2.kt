/*
 * Builds a BaseCardView for the given card type and loads both focus animations from resources
 * while the card is being constructed.
 */
package androidx.leanback.widget

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import ru.telvolin.mivivia.R

/**
 * Card of the app's TV lists: a leanback card of the given card type that grows when it takes the
 * focus ([scaleInAnimation]) and shrinks back when it loses it ([scaleOutAnimation]).
 */
open class d_2(cardType: Int, context: Context) : BaseCardView(context) {
    /**
     * Each card loads its own instances once. Nothing in this class starts them, so whoever
     * handles focus must start them.
     */
    val scaleInAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.scale_in)
    val scaleOutAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.scale_out)

    init {
        setCardType(cardType)
    }
}
