/*
 * A static facade the stream settings screens use to find the NavController of their enclosing
 * NavHostFragment and to send results to the activity-level fragment result listeners.
 */
package android.support.v4.media.session

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import ru.telvolin.mivivia_tv.common.utils.extensions.setFragmentResultBundleToActivity

/** The stream settings screens' navigation: their controller, and a result sent to the activity. */
object FragmentNavigation {
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    /** Sends the result [key], its bundle filled by [builder], to the activity's listeners. */
    @JvmStatic
    fun setFragmentResultListener(fragment: Fragment, key: String, builder: (Bundle) -> Unit) =
        fragment.setFragmentResultBundleToActivity(key, builder)
}
