/*
 * Supplies the constant message "release" as a reusable no-argument String function.
 */
package ru.evlatix.camera.controller

internal object CameraControllerImplReleaseMessage : () -> String {
    override fun invoke(): String {
        return "release"
    }
}
