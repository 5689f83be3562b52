/*
 * Runs in a coroutine scope to fill the gamepad connection screen. It clears the fragment's
 * polling-stopped flag and starts both bitmap loads before awaiting either, so they overlap. It
 * shows each bitmap, then waits on the fragment's gamepad info.
 */
package app.gamepad3

import android.support.v4.media.session.b_2
import callbacks.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.television.ConnectionGamepadFragment

class GamepadLoadCoroutine(private val fragment: ConnectionGamepadFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.pollingStopped.set(false)
        fragment.binding.qrCodeBuyGamepadIcon.setImageResource(R.drawable.icon_ozon)
        val ozonJob = scope.async { app.gamepad3.ExternalLinkCoroutine.openOzon() }
        val googleJob = scope.async { app.gamepad3.ExternalLinkCoroutine.openPlayStore() }
        fragment.binding.qrCodeBuyGamepad.setImageBitmap(ozonJob.await())
        fragment.binding.qrCodeVirtualGamepad.setImageBitmap(googleJob.await())
        // Nothing more happens when gamepadInfo is null or awaitGamepad returns false. Pairing
        // starts only when reconnect is false and the computer, tariff and game are all set.
        // Otherwise a result is posted under session_result_key.
        if (fragment.gamepadInfo?.awaitGamepad() == true) {
            if (!fragment.viewModel.reconnect && fragment.viewModel.computerId != -1 && fragment.viewModel.tariffId != -1 && fragment.viewModel.gameModel != null) {
                ConnectionGamepadFragment.startPairingJob(fragment, false)
            } else {
                b_2.a0(fragment, "session_result_key", ResultCallback(18))
            }
        }
    }
}
