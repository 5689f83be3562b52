/*
 * Picks a suspend body by kind and reruns it each time owner reaches RESUMED. Kind 0 follows
 * network state through ConnectionStateLambda, and any other kind runs BranchingSuspendLambda.
 */
package app.mivivia.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs a [StreamFragment] task each time [owner] reaches the resumed state.
 */
class LifecycleCollectLambda(
    val kind: Int,
    val owner: LifecycleOwner,
    val fragment: StreamFragment,
) {
    suspend fun run(): Any? {
        val block: suspend () -> Any? = if (kind == 0) {
            {
                ConnectionStateLambda(
                    kind = 0,
                    value = null,
                    fragment = fragment,
                ).run()
            }
        } else {
            {
                // The scope gives that lambda its receiver and waits for all of its child
                // coroutines.
                coroutineScope {
                    (BranchingSuspendLambda(null, fragment, 0) as suspend CoroutineScope.() -> Any?)(this)
                }
            }
        }
        // The block is cancelled when the lifecycle drops below RESUMED and starts again on the
        // next resume.
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            block()
        }
        // Reached only after the lifecycle is destroyed.
        return Unit
    }
}
