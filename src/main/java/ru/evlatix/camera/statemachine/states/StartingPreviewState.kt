/*
 * Starts the repeating preview on a newly configured session and moves to PreviewStartedState when
 * PreviewStarted arrives. onEnter builds a TEMPLATE_RECORD request aimed at every surface of the
 * session and submits it as a repeating burst with the machine's preview callback. If the request
 * can't be built or the burst is refused, the camera is closed with restartHint true. Every other
 * action goes to SessionStartedState.
 */
package ru.evlatix.camera.statemachine.states

import android.hardware.camera2.CameraDevice
import ru.evlatix.camera.factories.camera.Camera
import ru.evlatix.camera.factories.session.CameraSession
import ru.evlatix.camera.statemachine.CameraAction
import ru.evlatix.camera.statemachine.CameraStateMachine

internal class StartingPreviewState(
    private val machine: CameraStateMachine,
    private val camera: Camera,
    session: CameraSession,
) : SessionStartedState(machine, camera, session) {

    override fun onEnter() {
        val request = camera.createCaptureRequest(
            CameraDevice.TEMPLATE_RECORD,
        )
        if (request == null) {
            machine.setState(ClosingState(machine, camera, restartHint = true))
        } else {
            session.surfaces.forEach { request.addTarget(it) }
            val result = session.setRepeatingBurst(
                request.build(),
                machine.createPreviewCallback(),
                machine.cameraHandler,
            )
            if (!result) {
                machine.setState(ClosingState(machine, camera, restartHint = true))
            }
        }
    }

    override fun onAction(action: CameraAction) {
        if (action == CameraAction.Callback.PreviewStarted) {
            machine.setState(PreviewStartedState(machine, camera, session))
        } else {
            super.onAction(action)
        }
    }
}
