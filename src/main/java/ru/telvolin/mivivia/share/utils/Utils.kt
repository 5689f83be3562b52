/*
 * Small shared helpers for exception logging, network and device setup checks, flow logging and
 * sharing, and nullable Boolean tests.
 */
package ru.telvolin.mivivia.share.utils

import android.content.Context
import android.net.NetworkCapabilities
import android.provider.Settings
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

/**
 * Catches only Exception subclasses, not Errors. The exception is logged between banner lines and
 * swallowed, so the caller cannot tell that the block failed.
 */
fun tryError(content: () -> Unit) {
    try {
        content.invoke()
    } catch (exception: Exception) {
        Log.e(
            LogTags.APP,
            buildString {
                appendLine()
                appendLine(" === Checked Exception === ")
                append(exception.stackTraceToString())
                append("======================================================== ")
            },
        )
    }
}

/**
 * Returns "Unknown error" for null and also for a throwable whose message is null, dropping its
 * stack trace. Otherwise it returns the full stack trace.
 */
fun Throwable?.stackTraceToStringOrUnknown() =
    if (this?.message == null) {
        "Unknown error"
    } else {
        this.stackTraceToString()
    }

/**
 * VALIDATED means the platform has checked that the network really reaches the internet. Requiring
 * it together with INTERNET rules out networks that only claim access.
 */
private fun NetworkCapabilities.hasInternet() =
    hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
        hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

/**
 * The three settings are read in order, and && skips the rest after the first one that is not 1.
 */
@Suppress("DEPRECATION")
fun Context.checkSetupWizardCompleted(): Boolean {
    // True only when the device is provisioned and both setup flags equal 1. getInt without a
    // default of 0 makes an absent key count as not completed.
    return Settings.Global.getInt(contentResolver, Settings.Global.DEVICE_PROVISIONED, 0) == 1 &&
            Settings.Secure.getInt(
                contentResolver,
                "user_setup_complete",
                0
            ) == 1 &&
            Settings.Secure.getInt(
                contentResolver,
                "tv_user_setup_complete",
                0
            ) == 1
}

/**
 * Values pass through unchanged, and nothing is logged until the flow is collected. The receiver
 * here is the Flow, so lines read "Flow#name -> Updated: value".
 */
fun <T> Flow<T>.logged(name: String) = onEach { __logcat("Updated: $it", secondTag = name) }

/**
 * WhileSubscribed() starts upstream on the first subscriber and stops it as soon as the last one
 * leaves. replay = 1 hands each new subscriber the latest value.
 */
fun <T> Flow<T>.shareInDefault(scope: CoroutineScope): SharedFlow<T> =
    shareIn(scope, SharingStarted.WhileSubscribed(), replay = 1)

/**
 * null counts as false, so body runs only for true.
 */
fun Boolean?.ifTrue(body: () -> Unit) {
    if (this.isTrue()) {
        body.invoke()
    }
}

fun Boolean?.isTrue(): Boolean = this == true
