/*
 * Supplies the constant message "stop" as a reusable no-argument String function.
 */
package ru.evlatix.camera.controller

internal object CameraControllerImplStopMessage : () -> String {
    override fun invoke(): String {
        return "stop"
    }
}
