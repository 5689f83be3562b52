/*
 * Closes the current camera and waits for its Disconnected callback before either opening again or
 * stopping. onEnter starts the close; if camera.close() returns false, no callback is awaited and
 * OpeningState follows at once. Start and Stop set openAfterClose, which picks OpeningState or
 * ClosedState on Disconnected, and becomes the restartHint if Covered comes first.
 */
package ru.evlatix.camera.statemachine.states

import ru.evlatix.camera.factories.camera.Camera
import ru.evlatix.camera.statemachine.CameraAction
import ru.evlatix.camera.statemachine.CameraState
import ru.evlatix.camera.statemachine.CameraStateMachine

internal class ReopeningState(
    private val machine: CameraStateMachine,
    private val camera: Camera,
) : CameraState() {

    /**
     * True by default, so the camera is reopened unless a Stop arrives during the close.
     */
    private var openAfterClose = true

    override fun onEnter() {
        if (!camera.close()) {
            machine.setState(OpeningState(machine))
        }
    }

    override fun onAction(action: CameraAction) = when (action) {
        CameraAction.Start -> openAfterClose = true
        CameraAction.Stop -> openAfterClose = false
        CameraAction.Covered ->
            machine.setState(CoveredState(machine, camera, restartHint = openAfterClose))
        CameraAction.Uncovered -> machine.illegalAction(action)
        is CameraAction.Snapshot -> { /* ignore */ }
        is CameraAction.Callback -> when (action) {
            is CameraAction.Callback.Opened ->
                machine.setState(StartingSessionState(machine, action.camera))
            // Disconnected marks the end of the close started in onEnter.
            CameraAction.Callback.Disconnected ->
                machine.setState(if (openAfterClose) OpeningState(machine) else ClosedState(machine))
            is CameraAction.Callback.Error -> { /* ignore */ }
            is CameraAction.Callback.SessionConfigured -> machine.illegalAction(action)
            CameraAction.Callback.SessionFailed -> machine.illegalAction(action)
            CameraAction.Callback.PreviewStarted -> machine.illegalAction(action)
        }
    }
}
