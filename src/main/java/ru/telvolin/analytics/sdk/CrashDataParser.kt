/*
 * Turns the text of a crash file into a CachedCrash. The first '@…#' block holds key=value pairs
 * separated by ';', and the text after that block is kept as the stack trace. Any exception while
 * parsing is logged and gives null.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

private val crashDataTsRegex = Regex("([^@;]+)=([^;#]+)")
private val crashKeyRanges = Regex("@(.*?)#")

internal object CrashDataParser {

    /**
     * Парсинг файла с данными crash
     */
    fun parse(fileData: String, fileName: String): CachedCrash? {
        return try {
            // Блок ключей и значений ограничен символами '@' и '#', за ним следует stacktrace
            val crashKeyData = crashKeyRanges.find(fileData)?.value
            val rawData = crashKeyData?.let { fileData.substringAfter(it) }

            Logger.v("CRASHES", "Parse raw begin key-val:$crashKeyData")
            Logger.v("CRASHES", "Parse raw begin stacktrace:$rawData")

            // With no '@…#' block, or nothing after it, there is no stack trace, so the file
            // yields null.
            if (rawData.isNullOrEmpty()) return null

            // Pairs are matched over the whole text, stack trace included, and a repeated key
            // keeps its last value. For example, '@ma_cr_ts=5;ma_cr_sid=a#trace' gives ts "5", sid
            // "a" and trace "trace".
            val dataTs = crashDataTsRegex.findAll(fileData)
                .map { element -> element.destructured }
                .map { (key, value) -> key to value }
                .toMap()

            val deviceScDev = runCatching { dataTs["ma_cr_dev_sc"]?.toInt() }.getOrNull()

            CachedCrash(
                timestamp = dataTs["ma_cr_ts"],
                cachedSid = dataTs["ma_cr_sid"],
                deviceScDev,
                fileName = fileName,
                stackTrace = rawData,
            )
        } catch (t: Throwable) {
            Logger.e("CRASHES", "Parse data failed", e = t)
            null
        }?.also { crash -> Logger.v("CRASHES", "Parse data complete:$crash") }
    }
}
