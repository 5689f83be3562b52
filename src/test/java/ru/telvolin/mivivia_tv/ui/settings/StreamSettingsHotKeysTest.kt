/*
 * Checks that the hot-keys screen lists the keys of the gamepad mode the stream's service reports.
 * A GamepadService is built in XBOX mode and initialised, then a ChangeGamepadModeRequest for
 * DUALSHOCK is posted before the fragment exists, so the fragment's request for the current mode
 * finds DUALSHOCK. The fragment is added to a bare FragmentActivity, and the test polls until the
 * list gets its adapter, which is set once the service has answered. deinit in the finally block
 * runs even when an assertion fails.
 */
package ru.telvolin.mivivia_tv.ui.settings

import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.mivivia.R
import ru.telvolin.remoteplay.input.GamepadService
import ru.telvolin.remoteplay.input.HardwareGamepadHandler
import ru.telvolin.remoteplay.input.model.ChangeGamepadModeRequest
import ru.telvolin.remoteplay.input.model.GamepadMode

/**
 * The in-stream hot-keys screen: once resumed it asks the stream's gamepad service for the current
 * mode (its start step) and lists that mode's keys; with a DualShock set it shows Share+Options.
 */
@RunWith(RobolectricTestRunner::class)
class StreamSettingsHotKeysTest {
    @Test
    fun listsTheHotKeysOfTheCurrentGamepadMode() {
        val service = GamepadService(HardwareGamepadHandler(GamepadMode.XBOX)).apply { init() }
        try {
            EventBus.getDefault().post(ChangeGamepadModeRequest(GamepadMode.DUALSHOCK))
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val fragment = StreamSettingsHotKeysFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

            val list = fragment.requireView().findViewById<ListView>(R.id.hotkeys_list)
            // Waits at most 5 s of real time, idling the main looper every 20 ms so the answer
            // posted to it can run.
            val deadline = System.currentTimeMillis() + 5000
            while (list.adapter == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Each row is built fresh by getView with no view to reuse, so its title is the
            // adapter's text for that position.
            val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
            assertEquals(listOf(activity.getString(R.string.playstation_name), "Share+Options", activity.getString(R.string.back)),
                rows.map { it.findViewById<TextView>(R.id.title).text.toString() })
            // The list has to be disabled.
            assertFalse(list.isEnabled)
        } finally {
            service.deinit()
        }
    }
}
