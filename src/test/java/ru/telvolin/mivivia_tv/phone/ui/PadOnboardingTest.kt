/*
 * Checks the phone pad's onboarding panels in the stream activity that phoneStream opens. The
 * sticks panel's OK hides it and shows the mode panel, whose OK hides that too. The test then
 * opens the virtual touchpad and reads DataChannel.SENT until a mousemove message is seen. It then
 * comes back with Back, which rebuilds the pad's screen with neither panel showing. tearDown
 * disconnects the application's connection service, then calls closePhone.
 */
package ru.telvolin.mivivia_tv.phone.ui

import android.os.Looper
import android.view.View
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.webrtc.DataChannel
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.StreamActivity
import ru.telvolin.mivivia_tv.phone.app.closePhone
import ru.telvolin.mivivia_tv.phone.app.phoneBackend
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.phoneStream
import ru.telvolin.mivivia_tv.start.texts
import ru.telvolin.remoteplay.ui.view.CursorView
import java.util.concurrent.TimeUnit

/** The phone pad's onboarding: the sticks panel (saying what it shows) hands on to the mode panel, whose close is remembered, so reopening the pad (from its touchpad, whose cursor reaches the remote computer) shows neither. */
@RunWith(RobolectricTestRunner::class)
class PadOnboardingTest {
    private val backend = phoneBackend()

    @After
    fun tearDown() {
        (org.robolectric.RuntimeEnvironment.getApplication() as ru.telvolin.mivivia_tv.MiviviaTvApplication).connectionService.disconnect(null)
        closePhone(backend)
    }

    @Test
    fun closedOnboardingStaysClosed() {
        // The stream activity is the second element of the pair that phoneStream returns.
        val stream = phoneStream(backend, "+79990000051").second.get()
        // 100 ms of main-looper time lets the panels lay out before isShown is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        fun panel(id: Int) = stream.findViewById<View>(id)
        assertTrue(panel(R.id.sticksOnboarding).isShown)
        // The panel's texts must be exactly the onboarding text and the OK label, in that order.
        assertEquals(listOf(stream.getString(R.string.sticks_onboarding), stream.getString(R.string.layouts_ok)), texts(panel(R.id.sticksOnboarding)))
        panel(R.id.sticksOnboarding).findViewById<View>(R.id.submitOnboardingBtn).performClick()
        assertFalse(panel(R.id.sticksOnboarding).isShown)
        assertTrue(panel(R.id.vgamepadModeOnboarding).isShown)
        assertEquals(listOf(R.string.mode_onboarding_title, R.string.mode_onboarding_text, R.string.layouts_ok).map { stream.getString(it) },
            texts(panel(R.id.vgamepadModeOnboarding)))
        panel(R.id.vgamepadModeOnboarding).findViewById<View>(R.id.submitOnboardingBtn).performClick()
        assertFalse(panel(R.id.vgamepadModeOnboarding).isShown)
        // The touchpad and back: the pad's screen is made anew and shows no onboarding. The touchpad's cursor, shown,
        // sends its place on the stream's video to the remote computer (once the stream's frame size has come).
        assertTrue(idleUntil { stream.findViewById<CursorView>(R.id.cursor_view).streamResolution != null })
        // Cleared just before the click so only messages sent after it are read.
        DataChannel.SENT.clear()
        panel(R.id.virtual_trackpad_menu_item).performClick()
        assertTrue(idleUntil { StreamActivity.navControllerOf(stream)!!.currentDestination!!.id == R.id.virtualTouchpadFragment })
        // Takes at most 50 messages, waiting up to 2 s for each; a null from poll ends the
        // sequence, so a quiet channel ends the read after 2 s.
        val sent = generateSequence { DataChannel.SENT.poll(2, TimeUnit.SECONDS) }.take(50).toList()
        // Each message is parsed as JSON and its id field read, so a message without id makes
        // getString throw.
        assertTrue("$sent", sent.any { JSONObject(it).getString("id") == "mousemove" })
        stream.onBackPressedDispatcher.onBackPressed()
        // The A button showing again marks the pad's rebuilt screen as ready to check.
        assertTrue(idleUntil { panel(R.id.vgamepad_a_btn)?.isShown == true })
        assertFalse(panel(R.id.sticksOnboarding).isShown)
    }
}
