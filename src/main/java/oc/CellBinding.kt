/*
 * A view binding that inflates and looks up nothing: the constructor takes every view already
 * found by the caller, and getRoot returns the cell it was given. The root is private, so other
 * code reaches it only through the ViewBinding contract.
 */
package oc

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import ru.telvolin.design.Avatar

/**
 * Views of mts_cell_layout, inflated into an MTSCell ([root]).
 */
class CellBinding(
    private val root: View,
    val addRemoveIcon: ImageView,
    val appIcon: ImageView,
    val appIconContainer: CardView,
    val editMode: ImageView,
    val leftAvatar: Avatar,
    val leftBlock: FrameLayout,
    val leftIcon: ImageView,
    val leftIconBlock: FrameLayout,
    val rightBlock: FrameLayout,
    val separator: View,
    val subtitleView: TextView,
    val subtitleViewInverted: TextView,
    val titleView: TextView,
    val titleViewInverted: TextView,
) : ViewBinding {
    override fun getRoot(): View = root
}
