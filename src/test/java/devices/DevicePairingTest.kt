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

/** J14: the TV asks the phone to pair; the phone's activity observer hands it the TV and the phone pairs through DeviceRepository. */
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
    fun phonePairsWithTvThroughTheRelay() {
        System.setProperty(Stomp.BACKEND_PROPERTY, backend.baseUrl)
        val phone = repository("phone-1")
        val tv = repository("tv-1")
        waitUntil { 
            backend.relay.subscriberCount("/topic/device/phone-1/") > 0 && backend.relay.subscriberCount("/topic/device/tv-1/") > 0
        }

        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        var selected: SelectedDevice? = null
        var name: String? = null
        owner.registry.addObserver(DeviceLifecycleObserver(phone, { device, _ -> selected = device }, {}, {}, {}, {}, { name = it }))
        owner.registry.currentState = Lifecycle.State.RESUMED

        // The TV knows the phone from the user's device list and asks it to pair, with its virtual gamepad on.
        runBlocking { tv.stompMessageHandler.notifyDevices(listOf(UserDevice("phone-1", "app", "", "Phone"))) }
        tv.stompMessageHandler.sendProcessMessage("pairing_process", bundleOf("device_payload" to DevicePayload("tv-1", "Living room TV", "tv", true)))
        waitUntil { selected != null }
        assertEquals("Living room TV", name)
        assertTrue(selected!!.enableCheats)

        // The TV confirms the phone's ready step with its credentials; the phone keeps the TV as its paired device.
        val tvAnswer = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
            val ready = tv.stompMessageHandler.messages.first { it.process == "ready_process" }
            assertEquals("phone-1", ready.sender)
            tv.stompMessageHandler.sendProcessMessage("credential_process", bundleOf("device_payload" to DevicePayload("tv-1", "Living room TV", "tv", true)))
        }
        val result = runBlocking { phone.applyDeviceFlags(selected!!.enableCheats, true, false) }
        assertTrue(result.isSuccess)
        runBlocking { tvAnswer.join() }
        assertEquals("tv-1", phone.pairedDevice?.deviceId)
        assertEquals("Living room TV", phone.pairedDevice?.deviceName)
        phone.release()
        tv.release()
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
