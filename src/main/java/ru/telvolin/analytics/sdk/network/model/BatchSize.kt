/*
 * Example: 120 stored events at BASIC take three sends of 50, 50 and 20.
 */
package ru.telvolin.analytics.sdk.network.model

/**
 * How many stored events one send takes ([count]).
 */
enum class BatchSize(val count: Int) {
    SINGLE(1),
    BASIC(50),
    LARGE(250),
}
