/*
 * Extensions over BinderHelper: one runs a block each time the binder state flow emits a chosen
 * state, one reads the service version with sentinel results, and one builds a cached helper
 * tagged with the interface name.
 */
package ru.evlatix.services.partner.token.api.utils

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.IInterface

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.evlatix.common.binderhelper.BinderHelper
import ru.evlatix.common.binderhelper.BinderHelperFactory2
import ru.evlatix.common.binderhelper.CachedBinderHelper
import ru.evlatix.common.binderhelper.entities.BinderState
import ru.evlatix.common.logger.Logger

/**
 * Запускает block каждый раз, когда состояние биндера становится равным binderState.
 */
internal fun <T : IInterface> CoroutineScope.repeatOnState(
    helper: BinderHelper<T>,
    binderState: BinderState,
    block: suspend BinderHelper<T>.() -> Unit
) {
    // Collection runs in the receiver scope until it is cancelled; blocks run one after another,
    // so a slow block delays the next matching state.
    helper.binderStateFlow.filter { it == binderState }.onEach {
        block.invoke(helper)
    }.launchIn(this)
}

/**
 * Находит версию запущенного сервиса
 * @return null если сервис не найден, Int.MAX_VALUE если версию получить не удалось, иначе версию.
 */
internal fun <T : IInterface> BinderHelper<T>.getVersionForSdk(logger: Logger? = null): Int? {
    if (!hasService()) {
        logger?.error { "Service not exists!" }
        // Null is returned before getVersion is called, and only when no service is found.
        return null
    }

    // The lambdas return from getVersionForSdk itself; Int.MAX_VALUE on failure makes a check like
    // version >= required pass when the version can't be read.
    return getVersion().fold(
        onSuccess = { version ->
            logger?.debug {"Service version: $version" }
            return version
        },
        onFailure = { error ->
            logger?.error(error) { "Version not found!" }
            return Int.MAX_VALUE
        }
    )
}

/**
 * Создает кэшированный менеджер по конфигурации
 */
inline fun <reified BinderInterface: IInterface> BinderHelperFactory2.createCached(
    context: Context,
    intent: Intent,
    disconnectDelay: Long = 3_000L,
    noinline getBinding: (IBinder) -> BinderInterface
): CachedBinderHelper<BinderInterface> {
    // Reified lets the tag be read at the call site, e.g. interface IFoo gives tag "IFoo".
    return createCached(
        context = context,
        intent = intent,
        tag = BinderInterface::class.java.simpleName,
        disconnectDelay = disconnectDelay,
        getBinding = getBinding
    )
}
