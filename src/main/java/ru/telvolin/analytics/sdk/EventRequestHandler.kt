/*
 * One suspending call with no arguments; callers must handle a null string.
 */
package ru.telvolin.analytics.sdk

/**
 * Suspend handler resumed through a GaidCachedContinuation.
 * (Kotlin form of the decompiled Java interface, so that the suspend call agrees on both sides.)
 */
internal interface EventRequestHandler {
    suspend fun handle(): String?
}
