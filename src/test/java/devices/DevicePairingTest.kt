package devices

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.device2.DeviceCommunicator
import app.device2.DeviceLifecycleObserver
import app.device2.PaymentStatus
import app.device2.SelectedDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl
import ru.telvolin.remoteplay.authentification.api.services.UserDevice
import ru.telvolin.remoteplay.service.RemoteplayConnectionService
import ru.telvolin.stubs.backend.Backend
import ua.naiksoftware.stomp.Stomp
import ru.telvolin.mivivia_tv.start.waitUntil

/** J14: the device channel's header frames reach the other device (pairing itself: PairingStateFragmentTest, from PhoneActivity). */
@RunWith(RobolectricTestRunner::class)
class DevicePairingTest {
    private val backend = Backend.start()

    @After
    fun tearDown() {
        System.clearProperty(Stomp.BACKEND_PROPERTY)
        backend.close()
    }

    private fun repository(id: String): DeviceRepository {
        val app = RuntimeEnvironment.getApplication()
        return DeviceRepository(app, DeviceController(id), UserInfoApiImpl(app), MiviviaApi(app), RemoteplayConnectionService(app))
    }

    @Test
    fun senderFramesReachTheOtherDevice() {
        System.setProperty(Stomp.BACKEND_PROPERTY, backend.baseUrl)
        val phone = repository("phone-2")
        val tv = repository("tv-2")
        waitUntil { backend.relay.subscriberCount("/topic/device/tv-2/") > 0 && backend.relay.subscriberCount("/topic/device/phone-2/") > 0 }
        val communicator = DeviceCommunicator(phone.stompMessageHandler)

        // A request and an error answer, sent through the device channel's senders, arrive at the TV's topic with their headers.
        val frames = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(5000) { tv.stompMessageHandler.frames.take(2).toList() }
        }
        communicator.sendIfPresent("m-1", "tv-2", PaymentStatus.Ping, "{\"deviceId\":\"phone-2\"}")
        communicator.sendContent("tv-2", "m-2", PaymentStatus.Pairing, "{\"message\":\"busy\",\"type\":\"error\"}")
        val byType = runBlocking { frames.await() }.associateBy { it.findHeader("type") }
        assertEquals("Ping", byType.getValue("Request").findHeader("content"))
        assertEquals("{\"deviceId\":\"phone-2\"}", byType.getValue("Request").payload)
        assertEquals("Pairing", byType.getValue("AskError").findHeader("content"))
        assertEquals("/topic/device/tv-2/", byType.getValue("AskError").findHeader("destination"))
        assertNull(communicator.stateHolder.error.value)
        phone.release()
        tv.release()
    }
}
