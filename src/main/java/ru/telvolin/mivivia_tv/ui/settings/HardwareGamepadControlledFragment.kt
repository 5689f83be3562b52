/*
 * Base fragment that lets a hardware gamepad drive the screen. onStart registers with EventBus and
 * posts a request for the gamepad handler, whose response sets gamepadHandler. onResume installs
 * the fragment as that handler's frontend consumer and onPause removes it, so the response must
 * arrive before onResume or the lateinit read throws. consumeState turns button releases into a
 * click on the focused view or a step back in navigation and hands any other state to
 * gamepadStateConsumer.
 */
package ru.telvolin.mivivia_tv.ui.settings

import android.widget.ListView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ru.telvolin.remoteplay.input.GamepadState
import ru.telvolin.remoteplay.input.HardwareGamepadConsumer
import ru.telvolin.remoteplay.input.HardwareGamepadHandler

open class HardwareGamepadControlledFragment : Fragment(), HardwareGamepadConsumer {

    private lateinit var gamepadHandler: HardwareGamepadHandler
    private var needToSkipResumeButton: Boolean = false
    protected var lastState: GamepadState = GamepadState.getEmpty()
    /**
     * Consumes nothing by default; subclasses override it to handle states the base buttons leave
     * unhandled.
     */
    protected open val gamepadStateConsumer: (GamepadState) -> Boolean = { _ -> false }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(HardwareGamepadHandler.GetServiceRequest())
    }

    override fun onResume() {
        super.onResume()
        gamepadHandler.setFrontendConsumer(this)
        // Makes the next consumeState sample whether button 9 is already held.
        firstReportAfterResume = true
    }

    override fun onPause() {
        super.onPause()
        gamepadHandler.setFrontendConsumer(null)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onHardwareGamepadService(r: HardwareGamepadHandler.GetServiceResponse) {
        gamepadHandler = r.service
    }

    override fun consumeState(gs: GamepadState, gamepadNumber: Int): Boolean {
        // A button 9 still held down when the fragment resumes is ignored on its first release
        if (firstReportAfterResume) {
            firstReportAfterResume = false
            needToSkipResumeButton = gs.buttons[9] == 1
        }
        try {
            // Button 0 clicks the focused view, using the selected row of a ListView; a ListView
            // with no selected row (-1) takes the press without a click, and with nothing focused
            // the check falls through to the back buttons.
            if (GamepadState.keyIsReleased(lastState, gs, 0)) {
                val focusedView = requireActivity().currentFocus
                if (focusedView != null) {
                    if (focusedView is ListView) {
                        val selectedItem = focusedView.selectedItemPosition
                        if (selectedItem != -1) {
                            focusedView.performItemClick(
                                    focusedView.selectedView,
                                    selectedItem,
                                    focusedView.selectedItemId
                            )
                        }
                    } else focusedView.performClick()
                    return true
                }
            }
            // Buttons 9 and 1 both navigate up, except for the single button 9 release skipped
            // after resume.
            if (GamepadState.keyIsReleased(lastState, gs, 9)) {
                if (needToSkipResumeButton) {
                    needToSkipResumeButton = false
                } else findNavController().navigateUp()
                return true
            }
            if (GamepadState.keyIsReleased(lastState, gs, 1)) {
                findNavController().navigateUp()
                return true
            }
            return gamepadStateConsumer(gs)
        } finally {
            // Runs on every return path so the next call compares against this state.
            lastState = gs
        }
    }

    private var firstReportAfterResume = true
    override fun needPeriodicState() = false
}
