/*
 * Returns a fixed message for a start call made after release.
 */
package ru.evlatix.camera.controller

internal object CameraControllerImplStartReleasedMessage : () -> String {
    override fun invoke(): String {
        return "start called in released state"
    }
}
