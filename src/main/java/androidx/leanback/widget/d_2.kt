package androidx.leanback.widget

import android.content.Context

/**
 * The base of the app's leanback cards (GameView, PromoCodeCardView): leanback's [BaseCardView];
 * [kind] names the card.
 */
open class d_2(@JvmField val kind: Int, context: Context) : BaseCardView(context)
