/*
 * Runs a navigation or session action for a click on VirtualGamepadFragment, one step later than
 * the click itself. onClick posts this object to the clicked view, and run then picks an action by
 * selector: it opens the touchpad, image settings or keyboard screen, or passes
 * EndSessionResultAction to setFragmentResultBundleToActivity.
 */
package app.gamepad2

import android.support.v4.media.session.UiExtensions
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import app.gamepad3.isPhone
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.stream.VirtualGamepadFragment

class DeferredNavigationClick(
    view: View,
    private val fragment: VirtualGamepadFragment,
    private val selector: Int,
) : View.OnClickListener, Runnable {
    /**
     * Posting puts run on the view's UI-thread message queue, so the action starts only after the
     * current click dispatch has returned.
     */
    override fun onClick(view: View) {
        view.post(this)
    }

    override fun run() {
        when (selector) {
            0 -> UiExtensions.navigate(
                fragment,
                ActionOnlyNavDirections(R.id.action_virtualGamepadFragment_to_virtualTouchpadFragment),
                null
            )
            1 -> UiExtensions.navigate(
                fragment,
                ActionOnlyNavDirections(R.id.action_virtualGamepadFragment_to_imageSettingsFragment),
                null
            )
            2 -> {
                UiExtensions.setFragmentResultBundleToActivity(fragment, "end_session_action", EndSessionResultAction)
            }

            else -> {
                // Any selector other than 0, 1 or 2 lands here, and IS_PHONE carries
                // fragment.isPhone() to the keyboard screen.
                UiExtensions.findNavController(fragment).navigate(
                    resId = R.id.action_virtualGamepadFragment_to_virtualKeyboardFragment,
                    args = bundleOf("IS_PHONE" to fragment.isPhone())
                )
            }
        }
    }
}
