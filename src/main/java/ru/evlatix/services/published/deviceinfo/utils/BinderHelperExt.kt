/*
 * Extension helpers for BinderHelper: one reruns a block whenever the binder state matches, the
 * other reads the service version.
 */
package ru.evlatix.services.published.deviceinfo.utils

import android.os.IInterface

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.evlatix.common.binderhelper.BinderHelper
import ru.evlatix.common.binderhelper.entities.BinderState
import ru.evlatix.common.logger.Logger

fun <T : IInterface> CoroutineScope.repeatOnState(
    helper: BinderHelper<T>,
    binderState: BinderState,
    block: suspend BinderHelper<T>.() -> Unit
) {
    // The collector lives in the receiver scope and stops when it is cancelled. block runs on
    // every emission equal to binderState.
    helper.binderStateFlow
        .filter { it == binderState }
        .onEach { block(helper) }
        .launchIn(this)
}

fun <T : IInterface> BinderHelper<T>.getVersionForSdk(logger: Logger? = null): Int? {
    if (!hasService()) {
        logger?.error { "Service not exists!" }
        return null
    }
    // A failure yields Int.MAX_VALUE rather than null, so null here only means no service.
    return getVersion().fold(
        onSuccess = { version ->
            logger?.debug { "Service version: $version" }
            version
        },
        onFailure = {
            logger?.error(it) { "Version not found!" }
            Int.MAX_VALUE
        }
    )
}
