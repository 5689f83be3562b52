/*
 * Describes a gamepad as an InputDevice and makes DeviceEventMapper read the default mapping for
 * its vendor. The scope passed in is already cancelled, so no download can replace that default.
 * The test then checks the stored mapping, a trigger axis, and how one raw key press is turned
 * into key events. Mappings are looked up by the device's product id, and events are linked to the
 * device through their Robolectric shadow.
 */
package ru.telvolin.gamepadvizard

import android.content.Context
import android.view.InputDevice
import android.view.KeyEvent
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J23: the right default mapping is read for a pad's vendor and applied to its key events. */
@RunWith(RobolectricTestRunner::class)
class DeviceEventMapperTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The device id is set to the product id, so the product id that later lookups use is also the
     * id that events carry.
     */
    private fun pad(name: String, vendorId: Int, productId: Int): InputDevice {
        val device = InputDevice.Builder().setId(productId).setName(name).setVendorId(vendorId)
            .setProductId(productId).setSources(InputDevice.SOURCE_GAMEPAD).build()
        return device
    }

    // Robolectric resolves an event's device from its shadow, not from the input manager.
    private fun press(device: InputDevice, scanCode: Int) = KeyEvent(
        0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN, 0, 0, device.id, scanCode, 0,
        InputDevice.SOURCE_GAMEPAD
    ).also { shadowOf(it).setDevice(device) }

    // A cancelled scope: the mapping-server download is not started, the default stays.
    private fun noDownload() = CoroutineScope(Job()).apply { cancel() }

    @Test
    fun ps5PadUsesPs5DefaultAndCircleIsBack() {
        // The vendor and product ids decide which default mapping is read.
        val device = pad("DualSense Wireless Controller", 0x054c, 0x0ce6)
        // readMapping is called with the cancelled scope, so only the default is applied.
        DeviceEventMapper.readMapping(context, noDownload(), device, "TV", false, null)

        assertEquals("DualSense Wireless Controller", DeviceEventMapper.getMapping(0x0ce6)!!.deviceName)
        // The left trigger axis in this default has the single code 12.
        assertEquals(listOf(12), DeviceEventMapper.getAxis(0x0ce6, AxisName.TRIGGER_LEFT)!!.codes)
        // A press whose key code is unknown, so the mapper has to work from the scan code. That
        // one press gives two events, keyed by key code: BUTTON_B and BACK.
        val events = DeviceEventMapper.map(press(device, 305), true)
        assertEquals(KeyEvent.KEYCODE_BUTTON_B, events[KeyEvent.KEYCODE_BUTTON_B]!!.keyCode)
        assertEquals(KeyEvent.KEYCODE_BACK, events[KeyEvent.KEYCODE_BACK]!!.keyCode)
    }
}
