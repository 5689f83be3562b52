/*
 * Adapts the suspend call scope.connectComputer(fragment) to a plain two-argument function: invoke
 * wraps it in a suspend block and starts that block at once with the continuation it is given.
 */
package computers.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment

/**
 * The coroutine a computer click starts on the phone computers screen, in the compiled form
 * CoroutineLauncher takes (a block of scope and continuation): [connectComputer].
 */
class ConnectComputerCoroutine(
    private val fragment: PhoneComputersFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { scope.connectComputer(fragment) }
        // Runs on the calling thread without dispatch, and returns COROUTINE_SUSPENDED if the
        // block suspends, otherwise its result.
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }
}
