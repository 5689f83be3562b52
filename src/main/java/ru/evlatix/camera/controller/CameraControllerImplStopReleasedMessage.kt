/*
 * Returns a fixed message for a stop call made after release.
 */
package ru.evlatix.camera.controller

internal object CameraControllerImplStopReleasedMessage : () -> String {
    override fun invoke(): String {
        return "stop called in released state"
    }
}
