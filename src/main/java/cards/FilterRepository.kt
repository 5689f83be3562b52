/*
 * The contract between a card and the code that pads it. The updater reads the background and card
 * view, then pushes four padding values back through applyPadding.
 */
package cards

import android.graphics.drawable.Drawable
import android.view.View

/**
 * A card as its padding updater sees it: its background (a drawables.RoundedDrawable), the card
 * view, and the padding that keeps the content clear of the shadow.
 */
interface FilterRepository {
    val background: Drawable?

    val card: View

    fun applyPadding(left: Int, top: Int, right: Int, bottom: Int)
}
