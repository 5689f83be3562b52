/*
 * Supplies the constant message "create" as a reusable no-argument String function.
 */
package ru.evlatix.camera.controller

internal object CameraControllerFactoryCreateMessage : () -> String {
    override fun invoke(): String {
        return "create"
    }
}
