/*
 * Immutable event value with session id, start, duration, computer name, review URL.
 */
package app.device2

data class FinishedAction(
    val reviewUrl: String,
    val computerName: String,
    val sessionStart: String,
    val duration: Int,
    val sessionId: String,
) : DeviceEventListener
