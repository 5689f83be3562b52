/*
 * Single suspending call; callers must handle a null Installation.
 */
package ru.telvolin.analytics.sdk

/**
 * Gives the install referrer result (InstallReferrerProviderImpl), written as a Kotlin suspend fun
 * so that the Kotlin implementer and its caller agree on it.
 */
interface ResultCallback {
    suspend fun handle(): Installation?
}
