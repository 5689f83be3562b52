/*
 * Handles the two buttons of the disconnection error screen. Kind 0 reconnects by launching
 * ReconnectTask in the view lifecycle scope, and any other kind delivers the session result. Both
 * paths disable the clicked view and start its loader when the view is a Button.
 */
package app.mivivia.coroutines

import android.support.v4.media.session.b_2
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.telvolin.design.Button
import ru.telvolin.mivivia_tv.common.ui.DisconnectionErrorFragment

class DisconnectionClickListener(
    @JvmField val fragment: DisconnectionErrorFragment,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                view.isClickable = false
                val button = view as? Button
                button?.startLoading()
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = ReconnectTask(fragment, null))
            }
            else -> {
                view.isClickable = false
                val button = view as? Button
                button?.startLoading()
                // resultDelivered lets the result be set only once, even if this click and
                // DisconnectionResultCallback kind 0 both run.
                if (fragment.resultDelivered.compareAndSet(false, true)) {
                    b_2.a0(fragment, "session_result_key", DisconnectionResultCallback(fragment, 1))
                }
            }
        }
    }
}
