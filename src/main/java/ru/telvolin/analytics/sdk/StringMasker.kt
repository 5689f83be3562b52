package ru.telvolin.analytics.sdk

internal fun String.checksum(): Int =
    runCatching { java.util.zip.CRC32().apply { update(toByteArray(Charsets.UTF_8)) }.value.toUInt() }
        .getOrDefault(0L.hashCode().toUInt())
        .toInt()

/**
 * Replaces the text before the last [hiddenTail] characters with '#'.
 */
internal fun String.mask(
    start: Int = 0,
    hiddenTail: Int = 13
): String {
    // With a length of at most hiddenTail, end becomes length and the whole string is masked.
    val end = (length - hiddenTail).takeIf { it > 0 } ?: length
    return try {
        // For "abcdefghijklmnop" (16 chars) end is 3, giving "###defghijklmnop"; an exception
        // returns an empty string.
        this
            .replaceRange(start, end, "#".repeat(end))
            .toString()
    } catch (e: Exception) {
        ""
    }
}

/**
 * Masks all of the text but its tail, as [mask] does, for log lines.
 */
internal fun String.maskAllButTail(): String = mask()

internal object StringMasker {
    fun maskAllButTail(value: String): String = value.maskAllButTail()
}
