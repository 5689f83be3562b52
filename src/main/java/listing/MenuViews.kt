/*
 * A ViewBinding that holds the card's ConstraintLayout root and its child views as typed
 * references fixed at construction, so callers set text and images without casts. getRoot returns
 * that root, and layoutKind is stored but not read here.
 */
package listing

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of card_computer_auto_phone (an auto-picked computer card of the phone computers list)
 * that computers.ui.ComputerViewHolder looks up and games.ui.GamesAdapter binds.
 */
class MenuViews(
    private val rootView: ConstraintLayout,
    val computerContent: LinearLayout,
    val computerDescription: TextView,
    val computerImage: ImageView,
    val computerTitle: TextView,
    val computerPrice: TextView,
    val computerSkeleton: LinearLayout,
    val layoutKind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
