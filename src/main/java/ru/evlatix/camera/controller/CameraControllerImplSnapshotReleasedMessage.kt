/*
 * Returns a fixed message for a snapshot call made after release.
 */
package ru.evlatix.camera.controller

internal object CameraControllerImplSnapshotReleasedMessage : () -> String {
    override fun invoke(): String {
        return "snapshot called in released state"
    }
}
