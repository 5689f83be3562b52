/*
 * truncate example: a 30-character value with headLength 8 and maxLength 20 returns its first
 * eight characters followed by …(30).
 */
package ru.telvolin.analytics.sdk

/**
 * Shortens and masks values before they reach log lines.
 */
internal object LogFormatter {
    /**
     * Text up to [maxLength] is kept whole; longer text keeps its first [headLength] characters and
     * notes the full length.
     */
    fun truncate(value: String, headLength: Int, maxLength: Int): String =
        if (value.length <= maxLength) value else "${value.take(headLength)}…(${value.length})"

    /**
     * Only exposes the String.mask extension in scope on this object.
     */
    fun mask(value: String): String = value.mask()
}
