/*
 * Decides whether a camera that is still being opened should be closed or used once its Opened
 * callback arrives. Start and Stop only flip closeAfterOpened, so the last one received before
 * Opened picks between ClosingState and StartingSessionState. Covered hands off to CoveredState
 * without a camera, and Disconnected or Error ends in ClosedState.
 */
package ru.evlatix.camera.statemachine.states

import ru.evlatix.camera.statemachine.CameraAction
import ru.evlatix.camera.statemachine.CameraState
import ru.evlatix.camera.statemachine.CameraStateMachine

internal class ReclosingState(private val machine: CameraStateMachine) : CameraState() {

    /**
     * Starts true, so unless a later Start arrives, the opened camera is closed rather than used.
     */
    private var closeAfterOpened = true

    override fun onAction(action: CameraAction) = when (action) {
        CameraAction.Start -> closeAfterOpened = false
        CameraAction.Stop -> closeAfterOpened = true
        // restartHint is the inverse of the flag: true after a Start, false after a Stop or when
        // neither has arrived.
        CameraAction.Covered ->
            machine.setState(CoveredState(machine, null, restartHint = !closeAfterOpened))
        CameraAction.Uncovered -> machine.illegalAction(action)
        is CameraAction.Snapshot -> { /* ignore */ }
        is CameraAction.Callback -> when (action) {
            is CameraAction.Callback.Opened -> {
                machine.setState(
                    if (closeAfterOpened) {
                        ClosingState(machine, action.camera, restartHint = false)
                    } else {
                        StartingSessionState(machine, action.camera)
                    },
                )
            }
            CameraAction.Callback.Disconnected, is CameraAction.Callback.Error ->
                machine.setState(ClosedState(machine))
            is CameraAction.Callback.SessionConfigured -> machine.illegalAction(action)
            CameraAction.Callback.SessionFailed -> machine.illegalAction(action)
            CameraAction.Callback.PreviewStarted -> machine.illegalAction(action)
        }
    }
}
