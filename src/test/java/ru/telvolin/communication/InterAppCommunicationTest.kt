/*
 * Two InterAppCommunicationService instances, one per DeviceContext, exchange a pairing request, a
 * pairing response and session data through the relay that Backend starts. Every event either
 * service posts goes to the shared default EventBus, and the one Inbox turns those events into a
 * single queue. Each step sends with runBlocking and then polls exactly one event, so the queue
 * must stay in step with the sends. The last step drops the first "finished" frame and checks
 * three things: a resend happens, it reuses the same Message-Id, and the phone delivers the data
 * only once.
 */
package ru.telvolin.communication

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.communication.event.NotificationReceived
import ru.telvolin.communication.event.PairingRequestReceived
import ru.telvolin.communication.event.PairingResponseReceived
import ru.telvolin.communication.message.SessionData
import ru.telvolin.communication.service.InterAppCommunicationService
import ru.telvolin.stubs.backend.Backend
import ua.naiksoftware.stomp.Stomp
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/** J14: a phone and a TV (two instances of the app's communication service) talk through the STOMP relay. */
@RunWith(RobolectricTestRunner::class)
class InterAppCommunicationTest {
    /** A device of its own: its preferences (and so its device id) are kept apart from the other's. */
    class DeviceContext(base: Context, private val prefix: String) : ContextWrapper(base) {
        /**
         * Returns itself, so code that reaches for the application context still gets the prefixed
         * preferences and not the shared ones.
         */
        override fun getApplicationContext(): Context = this
        override fun getSharedPreferences(name: String, mode: Int): SharedPreferences =
            super.getSharedPreferences("$prefix.$name", mode)
    }

    /**
     * Collects the three event kinds both services post, in arrival order, so the test can wait on
     * them with a timeout.
     */
    class Inbox {
        val events = LinkedBlockingQueue<Any>()
        /**
         * Only the message is queued, so a later poll casts it straight to SessionData.
         */
        @Subscribe fun onNotification(e: NotificationReceived<SessionData>) { events.add(e.message) }
        @Subscribe fun onPairingRequest(e: PairingRequestReceived) { events.add(e) }
        @Subscribe fun onPairingResponse(e: PairingResponseReceived) { events.add(e) }
    }

    /**
     * A fresh backend per test instance; tearDown closes it.
     */
    private val backend = Backend.start()
    private val inbox = Inbox()

    /**
     * Runs even when an assertion fails, so the next test starts with no subscriber, no backend
     * property and no open backend.
     */
    @After
    fun tearDown() {
        EventBus.getDefault().unregister(inbox)
        System.clearProperty(Stomp.BACKEND_PROPERTY)
        backend.close()
    }

    @Test
    fun phonePairsWithTvAndFollowsItsSessionStatesWithAcksAndRetries() {
        // Set before the services are built, so both of them connect to this test's backend.
        System.setProperty(Stomp.BACKEND_PROPERTY, backend.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        val phone = InterAppCommunicationService(DeviceContext(app, "phone"))
        val tv = InterAppCommunicationService(DeviceContext(app, "tv"))
        val phoneId = phone.getDeviceId()
        val tvId = tv.getDeviceId()
        assertTrue(phoneId != tvId)
        // Waits up to five seconds for each device's topic to have a subscriber on the relay, so
        // the sends that follow have a listener on both ends. Running out of time does not fail
        // the test here; the polls below fail instead.
        val deadline = System.currentTimeMillis() + 5000
        while ((backend.relay.subscriberCount("/topic/device/$phoneId/") == 0 ||
                backend.relay.subscriberCount("/topic/device/$tvId/") == 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        // Registered only after both subscriptions exist and just before the first send, so the
        // queue holds nothing but this test's events.
        EventBus.getDefault().register(inbox)

        runBlocking { phone.sendPairingRequest(tvId) }
        // When poll times out it returns null, and the cast then throws, so a missing event fails
        // at this line.
        val request = inbox.events.poll(5, TimeUnit.SECONDS) as PairingRequestReceived
        assertEquals(phoneId, request.request.sender)
        // The TV answers the sender named in the request it received, which closes the pairing
        // round trip.
        runBlocking { tv.sendPairingResponse(request.request.sender, true) }
        val response = inbox.events.poll(5, TimeUnit.SECONDS) as PairingResponseReceived
        assertEquals(tvId, response.response.sender)
        assertTrue(response.response.result)

        runBlocking { tv.sendSessionData(phoneId, SessionData(tvId, hash = "h1", status = SessionData.PAID, isVirtualGamepad = true)) }
        val paid = inbox.events.poll(5, TimeUnit.SECONDS) as SessionData
        assertEquals(SessionData.PAID, paid.status)
        assertTrue(paid.isVirtualGamepad)

        // The first delivery of "finished" is lost: the TV sends it again after a second, the phone
        // takes it once and acks it, and the send returns.
        val lost = AtomicBoolean()
        // The status check runs first, so compareAndSet only fires for "finished" frames. The
        // first such frame flips the flag from false to true and is dropped; every later one sees
        // true and passes.
        backend.relay.drop = java.util.function.Predicate { it.payload.contains("\"finished\"") && lost.compareAndSet(false, true) }
        runBlocking { tv.sendSessionData(phoneId, SessionData(tvId, status = SessionData.FINISHED, reviewUrl = "https://review/1")) }
        val finished = inbox.events.poll(5, TimeUnit.SECONDS) as SessionData
        assertEquals(SessionData.FINISHED, finished.status)
        assertEquals("https://review/1", finished.reviewUrl)
        val sends = backend.relay.sent.filter { it.payload.contains("\"finished\"") }
        // Exactly two relayed "finished" frames means one drop followed by one successful retry.
        assertEquals(2, sends.size)
        assertEquals(sends[0].findHeader("Message-Id"), sends[1].findHeader("Message-Id"))
        // An empty queue shows the phone posted the finished data only once, even though two
        // frames were sent.
        assertEquals(0, inbox.events.size)
        listOf(phone, tv).forEach { ru.telvolin.mivivia_tv.phone.app.stopCommunication(it) }
    }
}
