/*
 * Gathers fragment helpers: a TV check read from shared preferences, navigation that logs instead
 * of throwing, back-press and system-bar control on the host activity, and result delivery through
 * the activity's FragmentManager. Helpers that call requireContext or requireActivity throw when
 * the fragment is detached.
 */
package extensions

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

private const val LOG_TAG = "APP#MTS#MIVIVIA#LOGS"

/** The bundle key under which a screen result travels (read by the activity's result listener). */
private const val RESULT_BUNDLE_KEY = "session_result_bundle"

/** True on the TV build of the client: the launcher activity records the device type at start. */
fun isTelevision(context: Context): Boolean =
    context.getSharedPreferences("device_info_pref_key", Context.MODE_PRIVATE)
        .getBoolean("is_television", false)

/**
 * The three fragment forms all read the same preference; a device where it was never written
 * counts as not a TV.
 */
fun Fragment.isTelevision(): Boolean = isTelevision(requireContext())

fun Fragment.isTvDevice(): Boolean = isTelevision(requireContext())

fun isTelevisionMode(fragment: Fragment): Boolean = isTelevision(fragment.requireContext())

/** The NavController of the navigation host the fragment sits in. */
fun Fragment.navController(): NavController = NavHostFragment.findNavController(this)

/**
 * Navigates from the fragment's NavController; a direction the current destination does not offer
 * (a second tap while a navigation is under way) is logged and dropped.
 */
fun Fragment.safeNavigate(directions: NavDirections, options: NavOptions? = null) {
    // The controller lookup is inside the try too, so a fragment with no navigation host is logged
    // and skipped as well.
    try {
        navController().navigate(directions, options)
    } catch (e: IllegalArgumentException) {
        Log.e(LOG_TAG, "navigation $directions from $this failed: $e")
    } catch (e: IllegalStateException) {
        Log.e(LOG_TAG, "navigation $directions from $this failed: $e")
    }
}

/** True while the fragment is added to an activity and not detached. */
fun Fragment.isAttached(): Boolean = isAdded && !isDetached && context != null

/** Swallows back presses while the fragment is active. */
fun ignoreBackPress(fragment: Fragment) {
    // Bound to the fragment's lifecycle, the callback stops swallowing presses once the fragment
    // is destroyed.
    fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment) {}
}

/** Hides the system bars of the fragment's activity; a swipe shows them for a moment. */
fun hideSystemUI(fragment: Fragment) {
    val window = fragment.requireActivity().window
    // Lets the content draw behind the bars, so hiding them leaves no empty space.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    WindowInsetsControllerCompat(window, window.decorView).let { controller ->
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

/**
 * Sends the value as the result under the key, through the activity's FragmentManager so that the
 * activity-level listener gets it; the value travels under "session_result_bundle".
 */
fun Fragment.sendResult(key: String, value: () -> Any?) {
    val bundle = Bundle()
    // Parcelable is tested before Serializable, so a class that is both travels as Parcelable. An
    // unsupported type throws before anything is sent.
    when (val result = value()) {
        // A null result is still sent, as a null entry under the key.
        null -> bundle.putParcelable(RESULT_BUNDLE_KEY, null)
        is android.os.Parcelable -> bundle.putParcelable(RESULT_BUNDLE_KEY, result)
        is java.io.Serializable -> bundle.putSerializable(RESULT_BUNDLE_KEY, result)
        else -> throw IllegalArgumentException("Result of type ${result.javaClass.name} cannot be put in a Bundle")
    }
    // Set on the activity's manager, so a listener that the activity registered there receives it.
    requireActivity().supportFragmentManager.setFragmentResult(key, bundle)
}

fun Fragment.sendFragmentResult(key: String, value: () -> Any?) = sendResult(key, value)
