/*
 * Sends one batch of crash events through the provider's error-sending path.
 */
package ru.telvolin.analytics.sdk

internal suspend fun StartupProvider.checkCrashFilesBatch(batch: List<EmitterEvent>) {
    sendErrors(batch)
}
