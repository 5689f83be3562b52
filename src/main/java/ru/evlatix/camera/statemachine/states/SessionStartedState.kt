/*
 * Base for states that already hold a configured session. A further SessionConfigured closes the
 * held session and restarts session setup through StartingSessionState. SessionFailed closes the
 * camera with restartHint true. PreviewStarted is rejected, and every other action falls through
 * to OpenedState.
 */
package ru.evlatix.camera.statemachine.states

import ru.evlatix.camera.factories.camera.Camera
import ru.evlatix.camera.factories.session.CameraSession
import ru.evlatix.camera.statemachine.CameraAction
import ru.evlatix.camera.statemachine.CameraStateMachine

internal open class SessionStartedState(
    private val machine: CameraStateMachine,
    private val camera: Camera,
    protected val session: CameraSession,
) : OpenedState(machine, camera) {

    override fun onAction(action: CameraAction) = when (action) {
        is CameraAction.Callback.SessionConfigured -> {
            session.close()
            machine.setState(StartingSessionState(machine, camera))
        }
        CameraAction.Callback.SessionFailed -> {
            machine.setState(ClosingState(machine, camera, restartHint = true))
        }
        CameraAction.Callback.PreviewStarted -> machine.illegalAction(action)
        else -> super.onAction(action)
    }
}
