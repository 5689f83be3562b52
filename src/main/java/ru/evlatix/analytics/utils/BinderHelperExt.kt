/*
 * Adds two BinderHelper extensions: one runs a suspend block whenever the binder state flow emits
 * a chosen state, the other reads the service version with logging.
 */
package ru.evlatix.analytics.utils

import android.os.IInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.evlatix.common.binderhelper.BinderHelper
import ru.evlatix.common.binderhelper.entities.BinderState
import ru.evlatix.common.logger.Logger

inline fun <T : IInterface> CoroutineScope.repeatOnState(
    helper: BinderHelper<T>,
    binderState: BinderState,
    crossinline block: suspend (BinderHelper<T>) -> Unit,
) {
    // The collection keeps running in this scope until the scope is cancelled, and onEach waits
    // for block, so later emissions wait too.
    helper
        .binderStateFlow
        .filter { it == binderState }
        .onEach { block(helper) }
        .launchIn(this)
}

fun <T : IInterface> BinderHelper<T>.getVersionForSdk(logger: Logger? = null): Int? {
    if (!hasService()) {
        logger?.error { "Service not exists!" }
        return null
    }

    return getVersion()
        .recover {
            // An unknown version is reported as Int.MAX_VALUE
            logger?.error(it) { "Version not found!" }
            // This return leaves getVersionForSdk itself, so the success debug log is skipped;
            // null is kept for a missing service.
            return Int.MAX_VALUE
        }
        .onSuccess { logger?.debug { "Service version: $it" } }
        .getOrNull()
}
