/*
 * generate and timestamp give the same millisecond text, so two calls within one millisecond
 * return equal values.
 */
package ru.telvolin.analytics.sdk

/**
 * Event timestamps: the current wall-clock time in milliseconds, as the text the events carry.
 */
internal object IdGenerator {
    fun timestamp(): String = System.currentTimeMillis().toString()

    fun generate(): String = timestamp()
}
