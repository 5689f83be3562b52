/*
 * Handles taps on the sessions screen by action code: 0 registers an empty listener for session
 * results, 1 and 2 navigate to global destinations, and any other code spins the tapped view and
 * refreshes the sessions.
 */
package ui.sessions.host

import android.animation.ObjectAnimator
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.sessions.SessionsFragment
import ui.windowfx.ViewVisibilityListener

class SessionsClickListener(val fragment: SessionsFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.setFragmentResultListener("session_result_key") { _, _ -> }
            }

            1 -> {
                fragment.findNavController()
                    .navigate(ActionOnlyNavDirections(R.id.action_global_finishSessionDialog))
            }

            2 -> {
                fragment.findNavController()
                    .navigate(ActionOnlyNavDirections(R.id.action_global_profileFragment))
            }

            else -> {
                // Rotates from 0 to 180 degrees in 300 ms; repeatCount 1 plays it once more, so
                // the spin lasts about 600 ms.
                val rotation: ObjectAnimator =
                    ObjectAnimator.ofFloat(view, "rotation", 0f, 180f).apply {
                        duration = 300
                        repeatCount = 1
                        addListener(ViewVisibilityListener(view, 2))
                    }
                view.isClickable = false
                rotation.start()
                // The refresh runs in the view lifecycle scope, so it is cancelled if the
                // fragment's view is destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.refreshSessions()
                }
            }
        }
    }
}
