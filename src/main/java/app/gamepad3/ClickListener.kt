/*
 * Dispatches a click by kind, casting the three constructor values to what that branch needs, so a
 * wrong type fails only when clicked. Kind 0 forwards an action and its row's root view to the
 * mapping adapter. Other kinds throttle a wrapped listener through a shared mutable timestamp.
 */
package app.gamepad3

import android.view.View
import clicks.GuardedClickListener
import items.ActionItem
import kotlin.jvm.internal.Ref

class ClickListener(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = first as GamepadMappingAdapter
                val action = second as ActionItem
                val holder = third as GamepadMappingViewHolder
                adapter.clickHandler(action, holder.binding.root)
            }
            1 -> {
                val timer = first as Ref.LongRef
                val listener = second as GuardedClickListener
                val view = third as View
                // Suppose the stored stamp is 10000 ms. A click at 11500 ms is ignored, while one
                // at 12000 ms runs and becomes the new stamp.
                if (System.currentTimeMillis() - timer.element >= 2000) {
                    timer.element = System.currentTimeMillis()
                    listener.onClick(view)
                }
            }
            else -> {
                val timer = first as Ref.LongRef
                // The listener may be null here, yet an accepted click still moves the timestamp.
                val listener = second as View.OnClickListener?
                val view = third as View
                if (System.currentTimeMillis() - timer.element >= 1000) {
                    timer.element = System.currentTimeMillis()
                    listener?.onClick(view)
                }
            }
        }
    }
}
