/*
 * Checks that the gamepad service owned by the application can be fetched over EventBus, that a
 * key-up from a pad device marks it found, and that GamepadManager then sees the same pad. The
 * test registers itself only around the post of GamepadServiceGetRequest, so it relies on the
 * response arriving before post returns. The key event carries a device built with
 * InputDevice.Builder, attached through its shadow.
 */
package ru.telvolin.mivivia_tv.television.service

import android.view.InputDevice
import android.view.KeyEvent
import app.gamepad4.GamepadManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.telvolin.mivivia_tv.MiviviaTvApplication
import ru.telvolin.mivivia_tv.common.event.GamepadServiceGetRequest
import ru.telvolin.mivivia_tv.common.event.GamepadServiceGetResponse

/** J10: the application's gamepad service detects a pad from its keys; the connection screen's manager sees it. */
@RunWith(RobolectricTestRunner::class)
class GamepadConnectServiceTest {
    /**
     * Set by onResponse while the request is posted. It stays null if nothing answers, and the !!
     * below then fails.
     */
    private var response: GamepadServiceGetResponse? = null

    @Subscribe
    fun onResponse(r: GamepadServiceGetResponse) { response = r }

    @Test
    fun padKeyIsDetectedAndStoredForTheConnectionScreen() {
        val app = RuntimeEnvironment.getApplication() as MiviviaTvApplication
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(GamepadServiceGetRequest())
        EventBus.getDefault().unregister(this)
        val service = response!!.gamepadService
        assertSame(app.gamepadService, service)
        assertFalse(service.gamepadIsFound())

        val dualSense = InputDevice.Builder().setId(3).setName("DualSense Wireless Controller").setVendorId(1356)
            .setProductId(3302).setSources(InputDevice.SOURCE_GAMEPAD).build()
        // The event's device id, 3, matches the id of the built device, and the shadow makes the
        // event return that device.
        val key = KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 3, 0, 0, InputDevice.SOURCE_GAMEPAD)
            .also { shadowOf(it).setDevice(dualSense) }
        assertTrue(service.handleKeyUp(key))
        assertTrue(service.gamepadIsFound())
        assertTrue(service.isSonyGamepad())

        val manager = GamepadManager(app)
        assertTrue(manager.isSonyController())
        // The model GamepadManager reports is the product id set on the device above.
        assertEquals(3302, manager.getLastGamepadModel())
    }
}
