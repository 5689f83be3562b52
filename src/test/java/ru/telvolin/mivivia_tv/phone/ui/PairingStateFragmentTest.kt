package ru.telvolin.mivivia_tv.phone.ui

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload
import ru.telvolin.mivivia_tv.phone.ui.sessions.PairingStateFragment

/** J14 (phone): the pairing-state screen names the TV it pairs with; cancel hands the session result back. */
@RunWith(RobolectricTestRunner::class)
class PairingStateFragmentTest {
    @Test
    fun showsDeviceAndCancels() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var results = 0
        activity.supportFragmentManager.setFragmentResultListener("session_result_key", activity) { _, _ -> results++ }

        val fragment = PairingStateFragment().apply {
            arguments = bundleOf("devicePayload" to DevicePayload("tv-1", "Living room TV", "tv"))
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals("Living room TV", fragment.requireView().findViewById<TextView>(R.id.infoTextView).text.toString())

        fragment.requireView().findViewById<android.view.View>(R.id.canselButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, results)
    }
}
