package ru.telvolin.mivivia_tv.television

import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.pref
import ru.telvolin.gamepadvizard.DeviceEventMapper
import ru.telvolin.mivivia.R
import org.greenrobot.eventbus.EventBus
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.remote
import ru.telvolin.stubs.backend.Backend

/** J23: on the mapping screen a row is picked and a pad key pressed; that key then sends the row's button, until reset. */
@RunWith(RobolectricTestRunner::class)
class GamepadSettingFragmentTest {
    private val productId = 1476 // a DualShock 4 (Sony's vendor id 1356)

    @After
    fun forget() = DeviceEventMapper.removeMapping(productId)

    private fun press(device: InputDevice, keyCode: Int, scanCode: Int): KeyEvent {
        val now = SystemClock.uptimeMillis()
        // Robolectric resolves an event's device from its shadow, not from the input manager.
        return KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0, 0, device.id, scanCode, 0, InputDevice.SOURCE_GAMEPAD)
            .also { shadowOf(it).setDevice(device) }
    }

    /** Press and release circle (scan code 305) on [pad], as the system hands it to [activity]. */
    private fun circle(activity: TvActivity, pad: InputDevice) {
        val down = press(pad, KeyEvent.KEYCODE_BUTTON_B, 305)
        activity.onKeyDown(down.keyCode, down)
        val up = KeyEvent.changeAction(down, KeyEvent.ACTION_UP).also { shadowOf(it).setDevice(pad) }
        activity.onKeyUp(up.keyCode, up)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * J23 from the TV start: Settings' gamepad entry opens the mapping screen in TvActivity's graph; a remap
     * there is kept in DeviceEventMapper, also after the screen's "Назад", and steers TvActivity's next key event,
     * until the screen's reset; the screen's "Назад" brings Settings back.
     */
    @Test
    fun remapFromTheTvStartSteersKeysUntilReset() {
        RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-television-xhdpi") // the README's TV size
        LocalDataBase.instance = null
        val backend = Backend.start().useAsAppBackend()
        try {
            RuntimeEnvironment.getApplication().pref().edit(commit = true) {
                putInt("last_gamepad_vendor", 1356)
                putInt("last_gamepad_model", productId)
                putString("last_gamepad_name", "Wireless Controller")
            }
            val activity = ru.telvolin.mivivia_tv.start.signedInTv(backend, "+79990004455").get()
            ru.telvolin.mivivia_tv.start.menuTo(activity, R.id.nav_settings) // the side menu's "Настройки"
            idleUntil { activity.findViewById<android.view.View>(R.id.gamepad_button)?.isShown == true }
            // With the remote: right to the first button, down to "Геймпад", which opens the mapping screen.
            for (key in listOf(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)) remote(activity, key)
            val host = activity.supportFragmentManager.findFragmentById(R.id.container)!!
            idleUntil { activity.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0)?.itemView?.isFocused == true }
            assertEquals(R.id.gamepadSettingFragment, activity.navController().currentDestination!!.id)

            val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            val pad = InputDevice.Builder().setId(7).setName("Wireless Controller").setVendorId(1356)
                .setProductId(productId).setSources(InputDevice.SOURCE_GAMEPAD).build()
            // The screen starts waiting for the pad on its focused first row, "X": the pad's cross shows there the button
            // it sends. Then the remote picks the row and the pad's circle (scan code 305, BUTTON_B by default) is pressed:
            // circle now sends X's BUTTON_A.
            remote(activity, KeyEvent.KEYCODE_BUTTON_A, pad, 304)
            remote(activity, KeyEvent.KEYCODE_DPAD_CENTER)
            remote(activity, KeyEvent.KEYCODE_BUTTON_B, pad, 305)
            assertEquals(305, DeviceEventMapper.getMapping(productId)!!.keys.first { it.name == "X" }.eventScanCode)

            // Through TvActivity, circle no longer goes back (its default B is Back): the screen stays.
            circle(activity, pad)
            assertEquals(R.id.gamepadSettingFragment, activity.navController().currentDestination!!.id)

            // The screen's "Назад" leaves for Settings and the remap stays; back on the mapping screen, its reset brings
            // the pad's default mapping back: circle goes back to Settings again.
            screen.findViewById<android.view.View>(R.id.backButton).performClick()
            idleUntil { activity.findViewById<android.view.View>(R.id.gamepad_button)?.isShown == true }
            assertEquals(305, DeviceEventMapper.getMapping(productId)?.keys?.first { it.name == "X" }?.eventScanCode)
            activity.findViewById<android.view.View>(R.id.gamepad_button).performClick()
            idleUntil { activity.findViewById<android.view.View>(R.id.resetButton)?.isShown == true }
            activity.findViewById<android.view.View>(R.id.resetButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(304, DeviceEventMapper.getMapping(productId)!!.keys.first { it.name == "X" }.eventScanCode)
            circle(activity, pad)
            assertEquals(R.id.settingsFragment2, activity.navController().currentDestination!!.id)

            // From the mapping screen again, its "Назад" brings the settings screen back.
            idleUntil { activity.findViewById<android.view.View>(R.id.gamepad_button)?.isShown == true }
            activity.findViewById<android.view.View>(R.id.gamepad_button).performClick()
            idleUntil { activity.findViewById<android.view.View>(R.id.backButton)?.isShown == true }
            activity.findViewById<android.view.View>(R.id.backButton).performClick()
            idleUntil { activity.findViewById<android.view.View>(R.id.gamepad_button)?.isShown == true }
            assertEquals(R.id.settingsFragment2, activity.navController().currentDestination!!.id)
            assertEquals(true, activity.findViewById<android.view.View>(R.id.gamepad_button)?.isShown)
            // The focus has come back to the menu's "Настройки" (the screen that had it has gone); the remote's right
            // goes on to the first button.
            assertEquals(R.id.nav_settings, activity.window.currentFocus?.id)
            remote(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
            assertEquals(R.id.promo_codes_button, activity.window.currentFocus?.id)
        } finally {
            (RuntimeEnvironment.getApplication() as? ru.telvolin.mivivia_tv.MiviviaTvApplication)?.communicationService?.let { ru.telvolin.mivivia_tv.phone.app.stopCommunication(it) }
            backend.close()
            LocalDataBase.instance = null
            EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        }
    }
}
