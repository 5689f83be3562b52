/*
 * Answers navigation and connectivity questions for fragments. controller finds the hosting
 * NavController. canPopToServers turns the exception that getBackStackEntry throws for an absent
 * destination into false. canConnect checks the active network.
 */
package helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import ru.telvolin.mivivia.R

/** Small screen helpers of the error screens' buttons (ActionClickListener). */
object UiHelpers {

    /** The NavController of the navigation host the fragment sits in. */
    @JvmStatic
    fun controller(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /** Whether the servers screen is on the fragment's back stack, so the error screen can pop back to it. */
    @JvmStatic
    fun canPopToServers(fragment: Fragment): Boolean =
        runCatching { controller(fragment).getBackStackEntry(R.id.serversFragment) }.isSuccess

    /** Whether the device has a network that reaches the internet. */
    @JvmStatic
    fun canConnect(context: Context): Boolean {
        // A missing ConnectivityManager and a missing active network both give false: a null
        // activeNetwork yields null capabilities.
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // NET_CAPABILITY_INTERNET means the network is meant to reach the internet, not that
        // access was validated, so a captive portal can still give true.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
