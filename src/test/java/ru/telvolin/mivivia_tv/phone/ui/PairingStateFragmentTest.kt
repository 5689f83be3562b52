/*
 * Plays a TV against the phone app in one process. The TV side is an InterAppCommunicationService
 * with its own device context, plus a DeviceController on that service's id, both talking through
 * the backend's relay. The steps run in a fixed order: wait for subscribers on both device topics,
 * pair, send prepared session data, answer the started stream with a reconnect result, and cancel.
 * After that it reopens the pad twice, finishes the session on the backend, tells the phone, and
 * finally disconnects. Each step waits with idleUntil or waitUntil for the state the next one
 * needs.
 */
package ru.telvolin.mivivia_tv.phone.ui

import android.app.Activity
import android.content.Intent
import android.support.v4.media.session.b_2
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import devices.DeviceController
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.webrtc.DataChannel
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.MiviviaTvApplication
import ru.telvolin.mivivia_tv.common.StreamActivity
import ru.telvolin.mivivia_tv.start.nextStream
import ru.telvolin.mivivia_tv.start.paidOrder
import ru.telvolin.mivivia_tv.start.returnFromStream
import ru.telvolin.remoteplay.service.RemoteplayConnectionService
import java.util.concurrent.TimeUnit
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.telvolin.communication.InterAppCommunicationTest
import ru.telvolin.communication.message.SessionData
import ru.telvolin.communication.service.InterAppCommunicationService
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload
import ru.telvolin.mivivia_tv.common.contracts.StreamActivityResultContract
import ru.telvolin.mivivia_tv.phone.app.closePhone
import ru.telvolin.mivivia_tv.phone.app.stopCommunication
import ru.telvolin.mivivia_tv.phone.app.signedInPhoneApp
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.waitUntil
import ru.telvolin.remoteplay.authentification.helpers.SystemVariablesHelper
import ru.telvolin.stubs.backend.Backend

/**
 * J14 (phone), from PhoneActivity: a TV of the user pairs the phone over the device relay and tells it, through its
 * communication service, that its paid session's stream is prepared: the phone opens the stream, and the stream that
 * comes back asking to reconnect opens the pairing screen with the TV's name, whose cancel takes the phone to its main
 * page; the phone's pad opens connected at each start of the TV's stream and its presses reach the remote computer; the
 * TV's "finished" closes the pad for the review, which stays; the TV's disconnect unpairs the phone, which stays put.
 * (The TV is played by the test's own device channel and communication service: a TvActivity in the same process would
 * share the phone's device id and services.)
 */
@RunWith(RobolectricTestRunner::class)
class PairingStateFragmentTest {
    /**
     * Started here but installed as the app's backend only inside the test, before the TV service
     * and the sign-in.
     */
    private val backend = Backend.start()

    @After fun stop() {
        (RuntimeEnvironment.getApplication() as MiviviaTvApplication).connectionService.disconnect(null)
        closePhone(backend)
    }

    @Test
    fun tvPairsThePhoneAndItsPairingScreenCancels() {
        // The device channels (the TV's and the phone app's device repository) go to the stand-in's relay.
        val app = RuntimeEnvironment.getApplication() as MiviviaTvApplication
        backend.useAsAppBackend()
        // A separate DeviceContext tagged tv gives the TV side its own device id, apart from
        // phoneId.
        val tvService = InterAppCommunicationService(InterAppCommunicationTest.DeviceContext(app, "tv"))
        val tvId = tvService.getDeviceId()
        val tv = DeviceController(tvId)
        val phone = b_2.Y(app)
        val phoneId = SystemVariablesHelper.getDeviceId(app)
        val phoneApp = signedInPhoneApp(backend, "+79994441122")
        val activity = phoneApp.get()
        // Pairing is attempted only once each device topic has more than one subscriber.
        waitUntil { backend.relay.subscriberCount("/topic/device/$phoneId/") > 1 && backend.relay.subscriberCount("/topic/device/$tvId/") > 1 }

        // The TV asks as its controller screen does; the phone's activity answers ready and keeps the TV.
        val asked = tv.scope.async { tv.requestPairing(DevicePayload(phoneId, "Phone", "phone")) }
        // Both the request's completion and the phone's paired device are awaited, since either
        // can come first.
        waitUntil { asked.isCompleted && phone.pairedDevice != null }
        assertTrue(asked.getCompleted())
        assertEquals(tvId, phone.pairedDevice?.deviceId)

        // The TV's paid stream starts: it tells the phone "prepared" with the session's hash. The phone joins the stream as
        // its pad (controls only) and opens it; the stream that comes back asking to reconnect opens the pairing screen
        // with the TV's name.
        val hash = backend.order(paidOrder(app, backend))!!.paidHash!!
        // runBlocking waits only for the send itself; callers wait for the phone's reaction.
        fun prepared(hash: String) = runBlocking { tvService.sendSessionData(phoneId, SessionData(tvId, hash = hash, status = "prepared")) }
        prepared(hash)
        // peekNext leaves the started intent in place for the next line to take.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val stream = shadowOf(activity).nextStartedActivityForResult
        // The stream is never really run: the shadow hands back a RESULT_OK intent whose extra is
        // a reconnect SessionData from the TV, and that result routes the phone to the pairing
        // screen.
        shadowOf(activity).receiveResult(stream.intent, Activity.RESULT_OK, Intent().putExtra(
            StreamActivityResultContract.SESSION_FINISHED_FROM_ANOTHER_DEVICE, SessionData(tvId, status = "reconnect")))
        assertTrue(idleUntil { activity.findViewById<TextView>(R.id.infoTextView)?.isShown == true })
        assertEquals(phone.pairedDevice!!.deviceName, activity.findViewById<TextView>(R.id.infoTextView).text.toString())

        // Cancel hands the session result to the activity, which goes back to the main page.
        activity.findViewById<View>(R.id.canselButton).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.gamesFragment })

        // The TV's stream starts again, with the phone on its catalogue, then, the pad left by its exit item, on its
        // active-session screen (between them the TV's Back says "prepared" with no hash): each time the pad opens
        // connected and its A reaches the remote computer.
        fun pad(): StreamActivity {
            // nextStream gives the stream activity the phone app started next; the connection must
            // be CONNECTED before a press can go out.
            val pad = nextStream(phoneApp).get()
            assertTrue(idleUntil { app.connectionService.currentStatus == RemoteplayConnectionService.Status.CONNECTED })
            DataChannel.SENT.clear()
            // An ACTION_DOWN at (5, 5) is dispatched straight to the A button.
            pad.findViewById<View>(R.id.vgamepad_a_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            // Reads messages, waiting up to 5 s for each, until the first gamepad one, whose
            // state.buttons[0] must be 1; if messages stop, the sequence ends and first throws.
            assertEquals(1, generateSequence { DataChannel.SENT.poll(5, TimeUnit.SECONDS) }.map { JSONObject(it) }
                .first { it.getString("id") == "gamepad" }.getJSONObject("state").getJSONArray("buttons").getInt(0))
            return pad
        }
        prepared(hash)
        val first = pad()
        first.findViewById<View>(R.id.exit_menu_item).performClick()
        assertTrue(idleUntil { first.isFinishing })
        // returnFromStream hands the finished pad back to the phone app, which then shows the
        // active-session screen.
        returnFromStream(phoneApp, first)
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.PActiveSessionFragment })
        // An empty hash and then the real one: only the second is expected to bring up the next
        // pad.
        prepared("")
        prepared(hash)
        val second = pad()

        // The TV ends the session: the pad closes with the finished result and the phone shows the review, which stays.
        runBlocking { MiviviaApi(app).finishSession(hash) }
        // The finished status is what closes the pad and sends the phone to the review.
        runBlocking { tvService.sendSessionData(phoneId, SessionData(tvId, hash, "https://review/1", "Moscow-1", "15.12.2026 03:00", status = "finished")) }
        assertTrue(idleUntil { second.isFinishing })
        returnFromStream(phoneApp, second)
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.reviewQrLinkFragment })
        // waitUntil(3) is expected to run out: the review must hold, as the next line asserts.
        waitUntil(3) { activity.navController.currentDestination?.id != R.id.reviewQrLinkFragment }
        assertEquals(R.id.reviewQrLinkFragment, activity.navController.currentDestination?.id)
        // The TV's Back, with no hash and nothing connected, opened no stream.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())

        // The TV leaves: the phone no longer keeps it as paired, and stays on its catalogue.
        activity.findViewById<View>(R.id.main_menu_btn).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.gamesFragment })
        // Run on the controller's scope; the wait below polls until the phone drops its paired
        // device.
        tv.scope.async { tv.disconnectDevices(listOf(phoneId)) }
        waitUntil { phone.pairedDevice == null }
        assertNull(phone.pairedDevice)
        // waitUntil(1) gives the activity a chance to finish; the next line requires that it did
        // not.
        waitUntil(1) { activity.isFinishing }
        assertFalse(activity.isFinishing)
        assertEquals(R.id.gamesFragment, activity.navController.currentDestination?.id)
        // The TV side's session and service are closed here in the test body, since the stop hook
        // only disconnects the app's connection and calls closePhone.
        tv.session.disconnect()
        stopCommunication(tvService)
    }
}
