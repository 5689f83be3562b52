/*
 * One suspending lookup whose result is nullable, so callers handle both null and empty lists.
 */
package ru.telvolin.analytics.sdk

/**
 * Suspend call returning cached crash entries for the given configuration.
 * (Kotlin form of the decompiled Java interface, so that the suspend call agrees on both sides.)
 */
internal interface EventListProvider {
    suspend fun getEvents(config: Configuration): List<CachedCrash>?
}
