/*
 * Whatever its kind, invoke pops one entry off the back stack of the NavController that owns the
 * view.
 */
package app.mivivia.coroutines

import android.view.View
import androidx.navigation.Navigation
import kotlinx.coroutines.CoroutineScope

/**
 * A view's click coroutine, by [kind]. Kind 0, the VPN screen's refresh button: pops back from the
 * screen, so the previous screen runs its connection check again (as VpnFragment's own refresh
 * does).
 */
class ViewTask(
    private val view: View,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws IllegalStateException when no NavController owns the view; a false,
        // nothing-popped result is ignored.
        Navigation.findNavController(view).popBackStack()
    }
}
