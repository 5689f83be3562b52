/*
 * Turns cached crash files into analytics events. readCrashFile reads a file and passes its
 * contents and file name to CrashDataParser; toEventList wraps each parsed crash as an
 * "error_tracking" Error event that carries its stack trace, the file name under "ma_cr_fn" and
 * the cached session.
 */
package ru.telvolin.analytics.sdk

import java.io.File
import ru.telvolin.analytics.sdk.events.contract.ETypeInternal
import ru.telvolin.analytics.sdk.logger.Logger

internal fun File.readCrashFile(): CachedCrash? {
    Logger.d("CRASHES", "Read from file:$name begin")
    val crashData = readFromFile(this)
    Logger.d("CRASHES", "Read from file complete, data:$crashData")
    // If the file gave no data, nothing is parsed and the caller gets null.
    if (crashData != null) {
        return CrashDataParser.parse(crashData, name)
    }
    return null
}

internal fun List<CachedCrash>.toEventList(): ArrayList<InternalEvent> {
    val list = ArrayList<InternalEvent>(size)
    // A crash without a timestamp gets a generated id instead. A missing sid becomes "" and a
    // missing session count becomes 0.
    forEach { crash ->
        val event = InternalMMEvent(
            timestamp = crash.timestamp ?: IdGenerator.generate(),
            event = "error_tracking",
            eventType = ETypeInternal.Error().value,
            stackTrace = crash.stackTrace,
            contentObject = hashMapOf("ma_cr_fn" to crash.fileName)
        )
        list.add(
            InternalEvent(
                mmEvent = event,
                meta = InternalMeta(
                    session = InternalMetaSession(
                        sid = crash.cachedSid ?: "",
                        devSessionCount = crash.devSc ?: 0,
                    )
                )
            )
        )
    }
    return list
}
