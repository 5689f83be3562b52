/*
 * Starts the TV app signed in against a local backend, with the pad's vendor, model and name
 * already stored in preferences. It first waits for the downloaded mapping file to replace the
 * default one. It then goes to the gamepad settings screen, starts remapping row B, and presses Y.
 * DeviceEventMapper keeps mappings across tests, so product 736 is removed before the test and
 * again in @After. The finally block stops communication, clears the database instance and resets
 * the default EventBus, so state does not leak into the next test.
 */
package ru.telvolin.gamepadvizard

import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.pref
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.television.TvActivity
import ru.telvolin.stubs.backend.Backend

/** J23: the mapping server's file for a pad replaces the default mapping read first, and the mapping screen remaps on it. */
@RunWith(RobolectricTestRunner::class)
class MappingDownloadTest {
    /**
     * The backend is started and used as the app's backend, so the app's requests, including the
     * mapping download, go to it.
     */
    private val backend = Backend.start().useAsAppBackend()
    /**
     * Id and product id are both 736, which keeps the mapping lookups and the event device id in
     * agreement.
     */
    private val pad = InputDevice.Builder().setId(736).setName("Xbox Wireless Controller").setVendorId(1118)
        .setProductId(736).setSources(InputDevice.SOURCE_GAMEPAD).build()

    @After fun stop() {
        backend.close()
        DeviceEventMapper.removeMapping(736)
    }

    /**
     * Builds a key event from the pad with the given key code and scan code, tied to the pad
     * through its shadow.
     */
    private fun key(action: Int, keyCode: Int, scanCode: Int): KeyEvent {
        val now = SystemClock.uptimeMillis()
        return KeyEvent(now, now, action, keyCode, 0, 0, pad.id, scanCode, 0, InputDevice.SOURCE_GAMEPAD).also { shadowOf(it).setDevice(pad) }
    }

    /** From the TV start: once the pad's file is downloaded, the mapping screen binds row B to the Y then pressed. */
    @Test
    fun remapAfterTheDownloadTakesThePressedKey() {
        RuntimeEnvironment.setQualifiers("+television")
        // Cleared so the app opens a fresh database for this test.
        LocalDataBase.instance = null
        DeviceEventMapper.removeMapping(736)
        // commit = true writes synchronously, so the stored pad details are present before the
        // activity starts.
        RuntimeEnvironment.getApplication().pref().edit(commit = true) {
            putInt("last_gamepad_vendor", 1118)
            putInt("last_gamepad_model", 736)
            putString("last_gamepad_name", "Xbox Wireless Controller")
        }
        try {
            val activity = ru.telvolin.mivivia_tv.start.signedInTv(backend, "+79990004466").get()
            // A key of the pad on the TV reads its mapping: the default, then the stand-in's file.
            activity.onKeyUp(KeyEvent.KEYCODE_BUTTON_Y, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_Y, 308))
            // Waits until the mapping's tvName shows the downloaded file has replaced the default
            // that was read first.
            assertTrue(idleUntil { DeviceEventMapper.getMapping(736)?.tvName == "Xbox" })

            ru.telvolin.mivivia_tv.start.menuTo(activity, R.id.nav_settings) // the side menu's "Настройки"
            idleUntil { activity.findViewById<android.view.View>(R.id.gamepad_button)?.isShown == true }
            val host = activity.supportFragmentManager.findFragmentById(R.id.container)!!
            // The settings button is reached through the nav host's primary fragment, because the
            // screen is a child of that host.
            host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<android.view.View>(R.id.gamepad_button).performClick()
            assertTrue(idleUntil { activity.navController().currentDestination?.id == R.id.gamepadSettingFragment })
            lateinit var list: RecyclerView
            assertTrue(idleUntil { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.also { list = it } != null })
            // Measuring and laying the list out creates its view holders; without that, the lookup
            // on the next line returns null.
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            val row = list.findViewHolderForAdapterPosition(1)!!.itemView // B
            // Focus and a click put row B into remap mode, and the key that follows is then bound
            // to it.
            row.requestFocus()
            row.performClick()
            row.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_Y, 308))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(308, DeviceEventMapper.getMapping(736)!!.keys.first { it.name == "B" }.eventScanCode)
        } finally {
            (RuntimeEnvironment.getApplication() as? ru.telvolin.mivivia_tv.MiviviaTvApplication)?.communicationService?.let { ru.telvolin.mivivia_tv.phone.app.stopCommunication(it) }
            LocalDataBase.instance = null
            // Reflection sets EventBus's static default instance to null, so the next getDefault
            // builds a new bus.
            EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        }
    }
}
