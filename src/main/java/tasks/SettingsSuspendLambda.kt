/*
 * Invoking it builds a suspend block and starts it undispatched in the caller's continuation. It
 * returns either the block's result or COROUTINE_SUSPENDED.
 */
package tasks

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collect.ConnectivityProbe
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The in-stream settings screens' start step, in the compiled form their onCreate launches (a
 * block of scope and continuation): each time [fragment] is resumed it asks the stream for what
 * it shows, kind 11 (graphics) the quality settings, kind 12 (hot keys) the gamepad mode; the
 * answers come back to the screen's subscribers. The same steps stand as branches 11 and 12 of
 * app.mivivia.coroutines.MiviviaSuspendLambda.
 */
class SettingsSuspendLambda(
    private val fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = {
            fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Kind 11 passes 3 to the probe; any other kind passes 4.
                ConnectivityProbe(if (kind == 11) 3 else 4).invoke(this)
            }
        }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }
}
