/*
 * Callback that logs a send failure's throwable at verbose level.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

internal val SendErrorLogger: (Throwable) -> Unit = { it: Throwable ->
    Logger.v("NETWORK", "Status send data error:$it")
}
