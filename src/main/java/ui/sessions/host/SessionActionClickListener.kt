/*
 * Starts one of two session actions on a button tap: action 0 applies the device state and listens
 * for the session result, and any other value continues the session on this device. Both paths
 * claim the fragment's isBusy flag, show the loader and launch the work in the view's lifecycle
 * scope.
 */
package ui.sessions.host

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.logging.launchNamed
import kotlinx.coroutines.launch
import ru.telvolin.design.Button
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionFragment

class SessionActionClickListener(
    val fragment: PActiveSessionFragment, val button: Button,
    val payload: DeviceStatePayload, val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // compareAndSet lets only a tap that finds isBusy false go on; taps made while it
                // is true do nothing.
                if (fragment.isBusy.compareAndSet(false, true)) {
                    button.showLoader()
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.applyDeviceStateAndListenForResult(payload)
                    }
                }
            }

            else -> {
                if (fragment.isBusy.compareAndSet(false, true)) {
                    button.showLoader()
                    fragment.viewLifecycleOwner.lifecycleScope
                        .launchNamed("ContinueSessionOnThisDeviceJob") {
                            fragment.continueSessionOnThisDevice(payload)
                        }
                }
            }
        }
    }
}
