package ru.telvolin.remoteplay.input

import android.view.InputDevice
import android.view.KeyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.remoteplay.input.model.GamepadMode

/** J12: CallActivity's gamepad chain: a pad key reaches the consumer as a gamepad state. */
@RunWith(RobolectricTestRunner::class)
class HardwareGamepadHandlerTest {
    private val pad = InputDevice.Builder().setId(7).setName("Xbox Wireless Controller").setVendorId(0x045e)
        .setProductId(0x02ea).setSources(InputDevice.SOURCE_GAMEPAD).build()

    private fun key(action: Int, code: Int) =
        KeyEvent(0, 0, action, code, 0, 0, pad.id, 0, 0, InputDevice.SOURCE_GAMEPAD)
            .also { shadowOf(it).setDevice(pad) }

    private var response: HardwareGamepadHandler.GetServiceResponse? = null

    @Subscribe
    fun onResponse(r: HardwareGamepadHandler.GetServiceResponse) { response = r }

    @Test
    fun padKeysReachConsumerAndServiceAnswersOnTheBus() {
        val service = GamepadService(HardwareGamepadHandler(GamepadMode.XBOX))
        val states = mutableListOf<GamepadState>()
        service.hardwareGamepadHandler.setFrontendConsumer(object : HardwareGamepadConsumer {
            override fun consumeState(state: GamepadState, width: Int) = states.add(state)
            override fun needPeriodicState() = false
        })

        service.hardwareGamepadHandler.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A))
        assertEquals(1, states.last().buttons[0])
        service.hardwareGamepadHandler.onKeyUp(KeyEvent.KEYCODE_BUTTON_A, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A))
        assertEquals(0, states.last().buttons[0])
        assert(states.last().buttonsAndSticksAreInInitialPosition())

        service.init()
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(HardwareGamepadHandler.GetServiceRequest())
        assertSame(service.hardwareGamepadHandler, response!!.service)
        EventBus.getDefault().unregister(this)
        service.deinit()
    }
}
