/*
 * Logs each navigation change with the destination label, its arguments and the labels on the back
 * stack. It also hides the activity's bottom navigation for destinations whose id is in
 * FragmentIds.fragmentIds and shows it everywhere else.
 */
package phone

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.navigation.NavController
import androidx.navigation.NavDestination

import logging2.FragmentIds

import ru.telvolin.mivivia_tv.phone.PhoneActivity

/**
 * Слушатель изменения навигации.
 */
class NavigationListener(private val activity: PhoneActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val route = destination.label
        val stack = controller.currentBackStack.value.map { backStackEntry -> backStackEntry.destination.label }
        val message = "route: $route \nargs: $arguments \nstack: $stack"
        Log.i("APP#ACME#CLOUDGAMES#LOGS", "PhoneActivity#Navigation -> $message")
        // Visibility is set again on every change, so leaving a listed destination brings the bar
        // back.
        activity.binding.bottomNavigation.visibility = when (destination.id) {
            in FragmentIds.fragmentIds -> View.GONE
            else -> View.VISIBLE
        }
    }
}
