package ru.telvolin.mivivia_tv.phone.ui

import android.app.Activity
import android.content.Intent
import android.support.v4.media.session.b_2
import android.view.View
import android.widget.TextView
import devices.DeviceController
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
import ru.telvolin.mivivia_tv.phone.app.signedInPhone
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.waitUntil
import ru.telvolin.remoteplay.authentification.helpers.SystemVariablesHelper
import ru.telvolin.stubs.backend.Backend

/**
 * J14 (phone), from PhoneActivity: a TV of the user pairs the phone over the device relay and tells it, through its
 * communication service, that its session is prepared: the phone opens the stream, and the stream that comes back
 * asking to reconnect opens the pairing screen with the TV's name, whose cancel takes the phone to its main page; the
 * TV's "finished" opens the review; the TV's disconnect unpairs the phone. (The TV is played by the test's own device
 * channel and communication service: a TvActivity in the same process would share the phone's device id and services.)
 */
@RunWith(RobolectricTestRunner::class)
class PairingStateFragmentTest {
    private val backend = Backend.start()

    @After fun stop() {
        closePhone(backend)
    }

    @Test
    fun tvPairsThePhoneAndItsPairingScreenCancels() {
        // The device channels (the TV's and the phone app's device repository) go to the stand-in's relay.
        val app = RuntimeEnvironment.getApplication()
        backend.useAsAppBackend()
        val tvService = InterAppCommunicationService(InterAppCommunicationTest.DeviceContext(app, "tv"))
        val tvId = tvService.getDeviceId()
        val tv = DeviceController(tvId)
        val phone = b_2.Y(app)
        val phoneId = SystemVariablesHelper.getDeviceId(app)
        val activity = signedInPhone(backend, "+79994441122")
        waitUntil { backend.relay.subscriberCount("/topic/device/$phoneId/") > 1 && backend.relay.subscriberCount("/topic/device/$tvId/") > 1 }

        // The TV asks as its controller screen does; the phone's activity answers ready and keeps the TV.
        val asked = tv.scope.async { tv.requestPairing(DevicePayload(phoneId, "Phone", "phone")) }
        waitUntil { asked.isCompleted && phone.pairedDevice != null }
        assertTrue(asked.getCompleted())
        assertEquals(tvId, phone.pairedDevice?.deviceId)

        // The TV's session is prepared: the phone opens the stream, which comes back asking to reconnect.
        runBlocking { tvService.sendSessionData(phoneId, SessionData(tvId, hash = "h1", status = "prepared")) }
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val stream = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(stream.intent, Activity.RESULT_OK, Intent().putExtra(
            StreamActivityResultContract.SESSION_FINISHED_FROM_ANOTHER_DEVICE, SessionData(tvId, status = "reconnect")))
        assertTrue(idleUntil { activity.findViewById<TextView>(R.id.infoTextView)?.isShown == true })
        assertEquals(phone.pairedDevice!!.deviceName, activity.findViewById<TextView>(R.id.infoTextView).text.toString())

        // Cancel hands the session result to the activity, which goes back to the main page.
        activity.findViewById<View>(R.id.canselButton).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.gamesFragment })

        // The TV ends the session: the phone shows its review.
        runBlocking { tvService.sendSessionData(phoneId, SessionData(tvId, reviewUrl = "https://review/1", status = "finished")) }
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.reviewQrLinkFragment })

        // The TV leaves: the phone no longer keeps it as paired.
        tv.scope.async { tv.disconnectDevices(listOf(phoneId)) }
        waitUntil { phone.pairedDevice == null }
        assertNull(phone.pairedDevice)
        tv.session.disconnect()
        stopCommunication(tvService)
    }
}
