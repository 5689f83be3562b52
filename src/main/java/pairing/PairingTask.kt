/*
 * Every kind runs the same body. It posts an empty bundle under the key on the parent fragment
 * manager, which hands it to the listener registered for that key, or holds it until one is
 * registered. The scope is not used.
 */
package pairing

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope

/**
 * The pairing screen's coroutine bodies, by [kind]. Kind 3, the cancel button of
 * PairingStateFragment: sends the shared "session_result_key" with an empty bundle, the signal
 * other screens use for a session that ends here.
 */
class PairingTask(
    private val fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.parentFragmentManager.setFragmentResult("session_result_key", Bundle())
    }
}
