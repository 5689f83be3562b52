@file:JvmName("FragmentHelpers")

package android.support.v4.media.session

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment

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
