/*
 * Has a single constant, so a when over it needs one branch.
 */
package ru.telvolin.analytics.sdk.emitter.model

/**
 * How long the emitter waits idle before it sends what it holds.
 */
enum class IdleTimeout {
    HIGH,
}
