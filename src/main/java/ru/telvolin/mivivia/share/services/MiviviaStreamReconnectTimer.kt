/*
 * Counts down a 30-second window after a connection loss. setLostConnection stamps the loss time.
 * awaitReady then ticks once per second in the owner's lifecycleScope until the window passes, and
 * then signals readiness. Callbacks fire only while the owner is at least RESUMED.
 */
package ru.telvolin.mivivia.share.services

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@MiviviaServiceBuilderMarker
public class MiviviaStreamReconnectTimer: BaseMiviviaManager() {

    /**
     * While this is zero, the elapsed time is huge, so the loop is skipped and readiness is
     * reported after about 50 ms.
     */
    private var lastConnectionLostTime: Long = 0L

    public companion object {
        public const val TIMEOUT: Long = 30_000L
    }

    public fun setLostConnection(): Unit = run {
        lastConnectionLostTime = System.currentTimeMillis()
    }

    public fun awaitReady(
        lifecycleOwner: LifecycleOwner,
        callback: suspend (Boolean, Int) -> Unit
    ) {
        lifecycleOwner.lifecycleScope.launch {
            // The counter starts at 30 and drops by one per tick even when the callback is
            // skipped, so a resumed owner sees 29, 28 and so on.
            var secLeft = (TIMEOUT / 1_000L).toInt()

            // Counts down once per second while the reconnect timeout has not yet passed
            while ((System.currentTimeMillis() - lastConnectionLostTime) < TIMEOUT) {
                delay(1_000)
                secLeft--
                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    callback(false, secLeft)
                }
            }
            delay(50)
            Log.i("APP#MTS#MIVIVIA#LOGS", "${CoroutineScope::class.java.simpleName}# -> Callback")
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                callback(true, -1)
            }
        }
    }
}
