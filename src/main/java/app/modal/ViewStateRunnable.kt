/*
 * Applies a visible flag to one target view, chosen by kind. Kind 0 places a SwipeableButton's
 * thumb at the end or start without animation and sets the label and enabled state to match. Kind
 * 1 and other kinds start the target's scale-in or scale-out animation. The SwipeableButton
 * constructor always sets kind 0.
 */
package app.modal

import android.widget.FrameLayout
import android.widget.TextView
import app.session.AnimatedCardView
import app.session.ComputerCardViewHolder
import ru.telvolin.design.SwipeableButton
import ru.telvolin.mivivia.R

class ViewStateRunnable : Runnable {

    val kind: Int
    val visible: Boolean
    val target: FrameLayout

    /**
     * run casts target to ComputerCardViewHolder for kind 1 and to AnimatedCardView for any kind
     * other than 0 or 1, so the object passed must be of the matching type.
     */
    constructor(target: androidx.leanback.widget.d_2, visible: Boolean, kind: Int) {
        this.kind = kind
        this.target = target
        this.visible = visible
    }

    constructor(visible: Boolean, target: SwipeableButton) {
        kind = 0
        this.visible = visible
        this.target = target
    }

    override fun run() {
        when (kind) {
            0 -> {
                val btn = target as SwipeableButton

                // When visible, the thumb goes to container width minus thumb width minus the
                // margin, the same end point the swipe animation uses; otherwise it goes to the
                // start margin.
                if (visible) {
                    (btn.binding.swipeableButton as FrameLayout).x =
                        ((btn.binding.container as FrameLayout).width - (btn.binding.swipeableButton as FrameLayout).width).toFloat() -
                        btn.resources.getDimensionPixelSize(
                            R.dimen.mts_swipeable_unlock_block_margin
                        )
                } else {
                    (btn.binding.swipeableButton as FrameLayout).x =
                        btn.resources.getDimension(R.dimen.mts_swipeable_unlock_block_margin)
                }

                // A button placed at the end is disabled and its label hidden; at the start it is
                // enabled and the label fully shown.
                btn.isEnabled = !visible
                (btn.binding.label as TextView).alpha = if (visible) 0.0f else 1.0f
            }
            1 -> (target as ComputerCardViewHolder).startAnimation(
                if (visible) target.scaleInAnimation else target.scaleOutAnimation
            )
            else -> (target as AnimatedCardView).startAnimation(
                if (visible) target.scaleInAnimation else target.scaleOutAnimation
            )
        }
    }
}
