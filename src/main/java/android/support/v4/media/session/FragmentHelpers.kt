/*
 * Groups small fragment and lifecycle helpers under one JVM class name. One extension and three
 * object methods are four entry points that all forward to b_2.M. Whichever name a caller uses,
 * the owner's lifecycle is logged the same way. The other two extensions close a screen by
 * navigating up and pass guarded navigation on to extensions.safeNavigate.
 */
@file:JvmName("FragmentHelpers")

package android.support.v4.media.session

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import extensions.safeNavigate as navigateOrDrop

/*
 * The screens' onCreate hook, called under several names in the first commit's code: each logs the
 * owner's lifecycle callbacks under the screen's class name, as b_2.M does.
 */

/** Logs this screen's lifecycle under the class's simple name. */
fun LifecycleOwner.onFragmentCreated(tag: Class<*>) = b_2.M(this, tag)

object FragmentRegistry {
    @JvmStatic
    fun register(owner: LifecycleOwner, tag: Class<*>) = b_2.M(owner, tag)
}

object FragmentHooks {
    @JvmStatic
    fun onFragmentCreated(owner: LifecycleOwner, tag: Class<*>) = b_2.M(owner, tag)
}

object InjectionHelper {
    @JvmStatic
    fun inject(owner: LifecycleOwner, tag: Class<*>) = b_2.M(owner, tag)
}

/** Leaves the screen: navigates up from it in its navigation host. */
fun Fragment.closeScreen() {
    NavHostFragment.findNavController(this).navigateUp()
}

/** The navigation that drops a direction the current destination does not offer (extensions.safeNavigate). */
fun Fragment.safeNavigate(directions: NavDirections, options: NavOptions?) = navigateOrDrop(directions, options)
