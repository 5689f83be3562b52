package ru.telvolin.mivivia_tv.phone.app

import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.stubs.backend.Backend

/**
 * The profile's sessions cell opens the sessions screen: after a finished session it has no active
 * one to show; once a new session is paid, its refresh shows that session's computer.
 */
@RunWith(RobolectricTestRunner::class)
class SessionsScreenTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = closePhone(backend)

    @Test
    fun sessionsScreenShowsTheSessionFromTheProfile() {
        val activity = signedInPhone(backend, "+79990000013")
        openFromProfile(activity, R.id.profile_menu_sessions)
        val name = { activity.findViewById<TextView>(R.id.activeComputerName)?.text?.toString() }
        idleUntil { name() == activity.getString(R.string.not_found) }
        assertEquals(activity.getString(R.string.not_found), name())

        val api = MiviviaApi(activity)
        val order = runBlocking { api.createOrder(gameId = 2, tariffId = api.getGameBestServers(gameId = 2).optimum.first().tariffId!!, payByBalance = false) }
        backend.markPaid(order.orderId!!)
        val computer = runBlocking { api.getActiveSessions() }.single().computer_name
        activity.findViewById<android.view.View>(R.id.refresh_button).performClick()
        idleUntil { name() == computer }
        assertEquals(computer, name())
    }
}
