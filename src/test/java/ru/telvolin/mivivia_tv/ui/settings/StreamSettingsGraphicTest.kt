package ru.telvolin.mivivia_tv.ui.settings

import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import quality.QualityValue
import ru.telvolin.mivivia.R
import ru.telvolin.remoteplay.input.GamepadService
import ru.telvolin.remoteplay.input.HardwareGamepadHandler
import ru.telvolin.remoteplay.input.model.GamepadMode
import ru.telvolin.remoteplay.network.qualitycontrol.StreamQualityService
import ru.telvolin.remoteplay.network.qualitycontrol.model.ReceivedStreamQuality
import ru.telvolin.remoteplay.network.qualitycontrol.model.Resolution
import ru.telvolin.mivivia_tv.start.waitUntil

/**
 * The in-stream graphics screen: once resumed it asks the stream's quality service for its state
 * and lists the server's resolutions; picking the manual mode goes back to the service, whose new
 * state unlocks the quality, resolution and fps lists.
 */
@RunWith(RobolectricTestRunner::class)
class StreamSettingsGraphicTest {
    @Test
    fun manualModeUnlocksTheQualityLists() {
        val gamepad = GamepadService(HardwareGamepadHandler(GamepadMode.XBOX)).apply { init() }
        val quality = StreamQualityService().apply { init() }
        try {
            EventBus.getDefault().post(ReceivedStreamQuality(60, QualityValue.HIGH, listOf(Resolution(1280, 720), Resolution(1920, 1080))))
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val fragment = StreamSettingsGraphicFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

            val view = fragment.requireView()
            val resolutions = view.findViewById<ListView>(R.id.resolution_list)
            waitUntil { resolutions.adapter != null }
            assertEquals(2, resolutions.adapter.count)
            assertFalse(resolutions.isEnabled)

            val policies = view.findViewById<ListView>(R.id.policies_list)
            policies.performItemClick(null, 1, 1L)
            waitUntil { resolutions.isEnabled }
            assertTrue(resolutions.isEnabled)
            assertTrue(view.findViewById<ListView>(R.id.quality_list).isEnabled)
        } finally {
            quality.stop()
            gamepad.deinit()
        }
    }
}
