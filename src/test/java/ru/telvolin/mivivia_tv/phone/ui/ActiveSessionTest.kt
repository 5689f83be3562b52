package ru.telvolin.mivivia_tv.phone.ui

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload
import ru.telvolin.mivivia_tv.common.communication.models.SessionPayload
import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionFragment
import ru.telvolin.mivivia_tv.phone.ui.sessions.SessionsFragment
import ru.telvolin.stubs.backend.Backend
import ru.telvolin.mivivia_tv.start.signIn
import ru.telvolin.mivivia_tv.start.waitUntil

/**
 * J16: the sessions tab shows the active (paid) session's computer, or that there is none; the
 * active-session screen finishes it on the server and hands the result back.
 */
@RunWith(RobolectricTestRunner::class)
class ActiveSessionTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = backend.close()

    /** An activity (AppCompat theme, as the phone app's) with a user signed in on the stand-in. */
    private fun signedIn(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()
        signIn(backend, "+79995554433")
        return activity
    }

    @Test
    fun sessionsTabShowsActiveSession() {
        val activity = signedIn()
        val empty = SessionsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, empty).commitNow()
        val noneText = activity.getString(R.string.not_found)
        waitUntil(15) { empty.requireView().findViewById<TextView>(R.id.activeComputerName).text.toString() == noneText }
        assertEquals(noneText, empty.requireView().findViewById<TextView>(R.id.activeComputerName).text.toString())
        assertEquals(View.GONE, empty.requireView().findViewById<View>(R.id.activeComputerFinish).visibility)

        orderAndPay(activity)
        val computer = runBlocking { MiviviaApi(activity).getActiveSessions() }.single().computer_name
        val tab = SessionsFragment()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, tab).commitNow()
        waitUntil(15) { tab.requireView().findViewById<TextView>(R.id.activeComputerName).text.toString() == computer }
        assertEquals(computer, tab.requireView().findViewById<TextView>(R.id.activeComputerName).text.toString())
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.activeComputerFinish).visibility)
    }

    @Test
    fun activeSessionScreenFinishesSession() {
        val activity = signedIn()
        val orderId = orderAndPay(activity)
        val session = runBlocking { MiviviaApi(activity).getActiveSessions() }.single()
        var results = 0
        activity.supportFragmentManager.setFragmentResultListener("session_result_key", activity) { _, _ -> results++ }

        val payload = DeviceStatePayload(sessionPayload = SessionPayload(session.hash, session.computer_name, null, null, true))
        val screen = PActiveSessionFragment().apply {
            arguments = bundleOf("pairedDeviceStatePayload" to payload, "uiState" to PActiveSessionFragment.State.START_APP_STATE)
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        assertEquals(activity.getString(R.string.on_device, session.computer_name),
            screen.requireView().findViewById<TextView>(R.id.computerNameTextView).text.toString())

        screen.requireView().findViewById<View>(R.id.middleButton).performClick()
        waitUntil(15) { backend.order(orderId)!!.finished != null && results > 0 }
        assertNotNull(backend.order(orderId)!!.finished)
        assertEquals(1, results)
    }

    /** Orders a game for the signed-in user; the test's own call pays it. Returns the order id. */
    private fun orderAndPay(activity: FragmentActivity): Long {
        val api = MiviviaApi(activity)
        val orderId = runBlocking {
            val tariff = api.getGameBestServers(gameId = 3).optimum.first().tariffId!!
            api.createOrder(gameId = 3, tariffId = tariff, payByBalance = false).orderId!!
        }
        backend.markPaid(orderId)
        return orderId
    }
}
