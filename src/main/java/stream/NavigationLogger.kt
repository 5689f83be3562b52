package stream

import android.os.Bundle
import android.util.Log
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Logs every destination change of the stream navigation together with the back stack.
 */
class NavigationLogger : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination, args: Bundle?
    ) {
        val text =
            "route: ${destination.label} \nargs: $args \nstack: ${controller.currentBackStack.value.map { it.destination.label }}"
        // The label is printed as is, so destinations without a label show as null in the route
        // and stack.
        Log.i("APP#ACME#STREAMS#LOGS", "StreamActivity#Navigation -> $text")
    }
}
