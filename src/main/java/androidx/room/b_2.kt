/*
 * Runs one of four callbacks picked by type, with arg carrying its context and o its argument, and
 * every path that returns gives Unit. Type 0 wraps the given Throwable in an error naming the
 * database path and throws it. Types 1 and 3 handle back navigation from a fragment through its
 * nav controller, and type 2 passes arg to CleanupHelper.release.
 */
package androidx.room

import android.util.Log
import cleanup.CleanupHelper
import resources.ResourceHandle
import androidx.navigation.ActionOnlyNavDirections as ActionTarget
import androidx.navigation.NavBackStackEntry as BackStackItem
import androidx.navigation.NavController as NavigationController
import androidx.navigation.NavGraph as RouteGraph
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.review.ReviewQrLinkFragment
import ru.telvolin.mivivia_tv.television.servers.ServersFragment

class b_2(val type: Int, val arg: Any?) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (type) {
            0 -> {
                val cause: Throwable = o as Throwable
                throw IllegalStateException("Unable to open database '${arg as String}'. Was a proper path / name used in Room's database builder?", cause)
            }
            1 -> {
                val navController = android.support.v4.media.session.b_2.A(arg as ServersFragment)
                // When nothing could be popped, it navigates to the main destination through the
                // global action, and the log line is written only after a successful pop.
                if (!navController.popBackStack()) {
                    navController.navigate(ActionTarget(R.id.action_global_main))
                } else {
                    Log.d("APP#ACME#GAMESTREAM#LOGS", NavigationController::class.java.simpleName + "# -> Back pressed")
                }
            }
            2 -> {
                CleanupHelper.release(arg as ResourceHandle)
            }
            else -> {
                val fragment: ReviewQrLinkFragment = this.arg as ReviewQrLinkFragment
                val navController = android.support.v4.media.session.b_2.A(fragment)
                // Skips the current entry and looks for the closest previous entry that is not a graph
                val iterator = navController.currentBackStack.value.reversed().iterator()
                // In reversed order the first element is the current entry, which is skipped, and
                // with an empty stack previousEntry stays null.
                if (iterator.hasNext()) {
                    iterator.next()
                }
                val previousEntry = iterator.asSequence()
                    .firstOrNull { (it as BackStackItem).destination !is RouteGraph } as BackStackItem?
                val destination = previousEntry?.destination
                val destinationId = if (destination != null) destination.id else null
                // It pops only when the nearest earlier non-graph entry is the session history
                // screen; for any other entry, or none, it navigates to the main destination.
                if (destinationId == null || destinationId != R.id.sessionHistoryFragment) {
                    navController.navigate(ActionTarget(R.id.action_global_main))
                } else {
                    navController.popBackStack()
                }
            }
        }
        return Unit
    }
}
