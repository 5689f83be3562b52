/*
 * Extension helpers for activities and fragments that install crash logging, log lifecycle and
 * device info, pass fragment results and navigation, and switch window modes. A fragment hands
 * SessionData to its host through the activity's supportFragmentManager, where
 * observeSessionDataFromFragmentManager listens. fullScreen and defaultScreen undo each other, and
 * each acts only when the requested orientation differs from its target.
 */
package ru.telvolin.mivivia_tv.common.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowInsets
import android.view.WindowManager

import androidx.activity.addCallback
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia_tv.common.utils.tools.InternetConnectionObserver
import ru.telvolin.mivivia_tv.common.utils.tools.getParcelableByMinSdk
import ru.telvolin.remoteplay.authentification.helpers.SystemVariablesHelper

/**
 * Calling this again wraps the handler installed by the previous call, so each crash is then
 * logged once per installation.
 */
fun FragmentActivity.setDefaultUncaughtExceptionHandle() {
    // Replaces the process-wide handler; crashes on any thread are logged here and then passed
    // to the earlier handler.
    val previousHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
        val stack: String = throwable.stackTraceToString()

        val message: String = stack

        // The tag prefix is always the literal FragmentActivity class name, not the calling
        // activity's subclass.
        Log.e(
            "APP#MTS#MIVIVIA#LOGS",
            "${FragmentActivity::class.java.simpleName}#${thread.name} -> $message"
        )

        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable)
        } else {
            // With no earlier handler the process is killed directly; exitProcess(10) only takes
            // effect if killProcess has not already ended it.
            android.os.Process.killProcess(android.os.Process.myPid())
            kotlin.system.exitProcess(10)
        }
    }
}

/**
 * Forwards to the loggingLifecycle extension on Lifecycle; the fragment version below passes the
 * fragment's own lifecycle, not its view lifecycle.
 */
fun FragmentActivity.loggingLifecycle(tag: Class<*>) {
    lifecycle.loggingLifecycle(tag)
}

fun Fragment.loggingLifecycle(tag: Class<*>) {
    lifecycle.loggingLifecycle(tag)
}

/**
 * requireActivity throws IllegalStateException if the fragment is not attached.
 */
fun Fragment.loggingDeviceInfo() {
    requireActivity().loggingDeviceInfo()
}

fun FragmentActivity.loggingDeviceInfo() {
    val deviceType: String =
        if (isTelevisionPref()) "television" else "phone"
    val id: String = SystemVariablesHelper.getAppId(applicationContext)

    val message: String =
        "type: $deviceType, id: $id, isVirtualGamepad: ${readIsVirtualGamePadPref()}"

    Log.i(
        "APP#MTS#MIVIVIA#LOGS",
        "${FragmentActivity::class.java.simpleName}#DeviceInfo -> $message"
    )
}

/**
 * The observer follows the fragment's lifecycle rather than its view's, and every result is
 * delivered on the main dispatcher, so call may touch UI; requireContext needs an attached
 * fragment.
 */
fun Fragment.addInternetObserver(call: suspend (Boolean) -> Unit) {
    this.lifecycle.addObserver(
        InternetConnectionObserver(
            requireContext()
        ) { withContext(Dispatchers.Main) { call(it) } }
    )
}

fun Fragment.navigateToDestination(
    directions: NavDirections,
    navOptions: NavOptions? = null,
) {
    // With no view, the navigation request is dropped silently rather than passed to the
    // NavController.
    if (this.view != null) {
        findNavController().navigate(directions, navOptions)
    }
}


fun FragmentActivity.observeSessionDataFromFragmentManager(
    block: (
        requestKey: String,
        result: SessionData,
    ) -> Unit,
) {
    // The listener is bound to this activity's lifecycle and hears only "session_result_key"; a
    // later call replaces an earlier listener for that key.
    supportFragmentManager.setFragmentResultListener(
        "session_result_key",
        this
    ) { requestKey: String,
        bundle: Bundle,
        ->
        val resultSessionData: SessionData = bundle.getParcelableByMinSdk(
            "session_result_bundle",
            SessionData::class.java
        )!!

        // Reached only when the bundle held a SessionData under "session_result_bundle"; otherwise
        // the non-null assertion above has already thrown.
        block(requestKey, resultSessionData)
    }
}

fun FragmentActivity.hideSystemUI() {
    // Lets content draw behind the bars; with the transient behavior, a swipe shows them briefly
    // and they hide again.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    WindowInsetsControllerCompat(
        window,
        window.decorView
    ).let { controller ->
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

fun FragmentActivity.keepScreenOn() {
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

// Swallows back presses while the owner is active.
fun Fragment.blockBackPressed(owner: LifecycleOwner) {
    requireActivity().onBackPressedDispatcher.addCallback(owner) {}
}

fun Fragment.setFragmentResultBundleToActivity(key: String, builder: Bundle.() -> Unit) {
    val myFragmentManager = requireActivity().supportFragmentManager
    // Results set here go to the activity's fragment manager, so
    // observeSessionDataFromFragmentManager sees them when key is "session_result_key" and builder
    // puts SessionData under "session_result_bundle".
    myFragmentManager.setFragmentResult(key, Bundle().apply { builder() })
}

fun Fragment.getIntegerFromRes(id: Int): Int {
    return requireContext().resources.getInteger(id)
}
fun Context.getColorFromRes(@ColorRes color: Int): Int {
    return ResourcesCompat.getColor(resources, color, null)
}
fun Context.getDrawableFromRes(@DrawableRes drawable: Int): Drawable? {
    return ResourcesCompat.getDrawable(resources, drawable, null)
}

fun Activity.fullScreen() {
    // If landscape is already requested, nothing changes, window flags included; e.g. a second
    // call is a no-op.
    if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        val win = this.window

        win?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            // Android 11 (API 30) and later hide the bars through the insets controller; older
            // versions fall back to the deprecated full-screen flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                win.insetsController?.hide(WindowInsets.Type.statusBars())
                win.insetsController?.hide(WindowInsets.Type.navigationBars())
            } else {
                @Suppress("DEPRECATION")
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }
}

fun Activity.defaultScreen() {
    // Reverses fullScreen: acts only when an orientation other than unspecified is requested, then
    // clears keep-screen-on and shows the bars again.
    if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        val win = this.window

        win?.let { window ->
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                win.insetsController?.show(WindowInsets.Type.statusBars())
                win.insetsController?.show(WindowInsets.Type.navigationBars())
            } else {
                @Suppress("DEPRECATION")
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }
}
