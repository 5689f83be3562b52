/*
 * Emits its fixed foreground flag into the tracker's visibilityEvents each time emit is called.
 */
package ru.telvolin.analytics.sdk

internal class LifecycleForegroundEmitter(
    private val dataSource: ActivityVisibilityTracker,
    private val isForeground: Boolean,
) {

    suspend fun emit() {
        dataSource.visibilityEvents.emit(isForeground)
    }
}
