/*
 * Opens a capture session on an opened camera, unless a snapshot is pending; in that case
 * SnapshotState takes over and opens its own session. SessionConfigured leads to
 * StartingPreviewState with that session, and a refused open or SessionFailed leads to
 * ReopeningState.
 */
package ru.evlatix.camera.statemachine.states

import ru.evlatix.camera.factories.camera.Camera
import ru.evlatix.camera.statemachine.CameraAction
import ru.evlatix.camera.statemachine.CameraStateMachine

internal class StartingSessionState(
    private val machine: CameraStateMachine,
    private val camera: Camera,
) : OpenedState(machine, camera) {

    override fun onEnter() {
        val request = machine.snapshotRequest
        // While this request stays set, every pass through this state goes to SnapshotState;
        // SnapshotState clears it after a capture.
        if (request != null) {
            machine.setState(SnapshotState(machine, camera, request.capturedCallback))
        } else {
            if (!machine.openSession(camera, machine.surfaces)) {
                machine.setState(ReopeningState(machine, camera))
            }
        }
    }

    override fun onAction(action: CameraAction) = when (action) {
        is CameraAction.Callback.SessionConfigured ->
            machine.setState(StartingPreviewState(machine, camera, action.session))
        CameraAction.Callback.SessionFailed ->
            machine.setState(ReopeningState(machine, camera))
        CameraAction.Callback.PreviewStarted -> machine.illegalAction(action)
        else -> super.onAction(action)
    }
}
