/*
 * Turns animator events into fragment-side effects: start may make the target view visible, and
 * end runs the supplied callback only while the owning fragment's view lifecycle is at least
 * RESUMED. Cancel and repeat reach empty handlers and do nothing.
 */
package games.ui

import android.animation.Animator
import android.view.View
import androidx.lifecycle.Lifecycle
import app.fragment.BaseFragment
import ru.telvolin.mivivia_tv.television.games.GamesFragment
import ru.telvolin.mivivia_tv.television.servers.ServersFragment

// Types 0 and 1 serve GamesFragment animations, any other type serves ServersFragment.
class AnimatorCallbacks(
    private val owner: BaseFragment,
    private val callback: () -> Unit,
    private val view: View,
    private val type: Int
) : Animator.AnimatorListener {

    /**
     * Shortcut for type 0, where the view is hidden at the end of the animation before the
     * callback runs.
     */
    constructor(owner: GamesFragment, view: View, callback: () -> Unit) : this(owner, callback, view, 0)

    private fun handleCancel(animation: Animator) {

    }

    private fun handleEnd(animation: Animator) {
        when (type) {
            0 -> {
                val fragment = owner as GamesFragment
                // The view null check must come first, since viewLifecycleOwner throws when the
                // fragment has no view; either failure skips both the hiding and the callback.
                if (fragment.view == null || !fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(
                        Lifecycle.State.RESUMED
                    )
                ) return
                view.visibility = View.GONE
                callback()
            }
            1 -> {
                val fragment = owner as GamesFragment
                if (fragment.view == null || !fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(
                        Lifecycle.State.RESUMED
                    )
                ) return
                callback()
            }
            else -> {
                val fragment = owner as ServersFragment
                if (!fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
                callback()
            }
        }
    }

    private fun handleRepeat(animation: Animator) {

    }

    private fun handleStart(animation: Animator) {
        // Type 0 leaves visibility as it is at start; every other type makes the view VISIBLE
        // before it animates.
        if (type == 0) {
        } else {
            view.visibility = View.VISIBLE
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        handleCancel(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        handleEnd(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        handleRepeat(animation)
    }

    override fun onAnimationStart(animation: Animator) {
        handleStart(animation)
    }
}
