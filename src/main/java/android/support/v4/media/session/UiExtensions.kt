/*
 * Lets callers reach Kotlin fragment extensions as plain object methods. They cover NavController
 * lookup, navigation with options, and sending a result bundle to the activity.
 */
package android.support.v4.media.session

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import ru.telvolin.mivivia_tv.common.utils.extensions.setFragmentResultBundleToActivity as sendToActivity

/**
 * The fragment helpers the virtual gamepad's listeners call by this name: navigation from a
 * fragment, and a result bundle handed to the activity (ContextUtils' setFragmentResultBundleToActivity).
 */
object UiExtensions {
    fun findNavController(fragment: Fragment): NavController = fragment.findNavController()

    fun navigate(fragment: Fragment, directions: NavDirections, navOptions: NavOptions?) {
        // Unlike b_2.Q, this does not catch failures: a direction that the current destination
        // lacks throws out of navigate.
        fragment.findNavController().navigate(directions, navOptions)
    }

    fun setFragmentResultBundleToActivity(fragment: Fragment, key: String, builder: (Bundle) -> Unit) {
        fragment.sendToActivity(key, builder)
    }
}
