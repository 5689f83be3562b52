/*
 * Runs DeviceActionHandler against a local stub backend whose relay carries frames between a TV
 * and a phone DeviceController. tvHandler points Stomp at the stub, creates both controllers and
 * waits until the relay counts a subscriber on each one's topic before building the handler. Each
 * exchange first starts listening on the phone's frames, then sends, then reads the answer's
 * headers and payload. The last test instead uses the handler's constructor over a component and a
 * container and checks the Publisher it hands out.
 */
package app.device2

import android.os.Bundle
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.DependencyException
import com.google.firebase.components.Qualified
import com.google.firebase.events.Event
import com.google.firebase.events.Publisher
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import devices.DeviceController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia_tv.common.communication.models.DeviceActionPayload
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload
import ru.telvolin.mivivia_tv.common.communication.models.ErrorPayload
import ru.telvolin.mivivia_tv.common.communication.models.PayloadFactory
import ru.telvolin.mivivia_tv.common.communication.models.SessionPayload
import ru.telvolin.stubs.backend.Backend
import ua.naiksoftware.stomp.Stomp
import ru.telvolin.mivivia_tv.start.waitUntil

/** The TV's device-message handler: a phone's ping is answered at once; its connected request waits for the screen, which answers it with the session or the error. */
@RunWith(RobolectricTestRunner::class)
class DeviceActionHandlerTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own backend, closed in
     * tearDown.
     */
    private val backend = Backend.start()

    @After
    fun tearDown() {
        // Cleared so a later test does not connect to the closed backend's address.
        System.clearProperty(Stomp.BACKEND_PROPERTY)
        backend.close()
    }

    /**
     * Assigned by tvHandler, so a test must call it before touching the phone.
     */
    private lateinit var phone: DeviceController

    /** The TV tv-[n] named [name] and the phone phone-[n] on the relay; the TV's message handler. */
    private fun tvHandler(n: Int, name: String): DeviceActionHandler {
        // Set before either controller is created so both connect to the stub.
        System.setProperty(Stomp.BACKEND_PROPERTY, backend.baseUrl)
        val tv = DeviceController("tv-$n")
        phone = DeviceController("phone-$n")
        waitUntil { backend.relay.subscriberCount("/topic/device/tv-$n/") > 0 && backend.relay.subscriberCount("/topic/device/phone-$n/") > 0 }
        // SupervisorJob keeps one failing child coroutine of the handler from cancelling the
        // others.
        return DeviceActionHandler(RuntimeEnvironment.getApplication(), PayloadFactory("tv-$n", name, "tv"), DeviceCommunicator(tv), CoroutineScope(SupervisorJob() + Dispatchers.IO))
    }

    @Test
    fun pingIsAnsweredAtOnceWithThisDevicesPayload() {
        val handler = tvHandler(6, "Bedroom TV")
        // UNDISPATCHED runs the block at once up to its first suspension inside first, so the
        // phone is already collecting before the request goes out; the timeout makes a missing
        // answer fail after 5000 ms instead of hanging.
        val answer = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(5000) { phone.frames.first { it.findHeader("type") == "Ask" } }
        }

        DeviceCommunicator(phone).sendIfPresent("m-6", "tv-6", PaymentStatus.Ping, PayloadFactory("phone-6", "Phone", "phone").devicePayload())

        // No process and no screen: the answer carries the TV's own payload under the request's id.
        val frame = runBlocking { answer.await() }
        assertEquals("Ping", frame.findHeader("content"))
        assertEquals("m-6", frame.findHeader("message-id"))
        // This factory only parses, so its own ids do not matter.
        assertEquals("Bedroom TV", PayloadFactory("x", "x", "x").parse(frame.payload, DevicePayload::class.java).deviceName)
        // The cast exposes the current state; a ping starts no process, so it stays INITIAL.
        @Suppress("UNCHECKED_CAST")
        assertEquals(ActionState.INITIAL, (handler.actionFlow as MutableStateFlow<ActionState>).value)
    }

    @Test
    fun connectedRequestIsAnsweredWithTheSessionOrWithTheError() {
        val handler = tvHandler(7, "Hall TV")
        val phoneFactory = PayloadFactory("phone-7", "Phone", "phone")
        val request = phoneFactory.sessionInfoPayload(SessionPayload("h-7", "PC 7", null, null, true), null)
        // Matching on a type starting with "Ask" takes both Ask and AskError answers, and the
        // message id tells the two requests' answers apart.
        fun answerTo(messageId: String) = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(5000) { phone.frames.first { it.findHeader("type")?.startsWith("Ask") == true && it.findHeader("message-id") == messageId } }
        }
        @Suppress("UNCHECKED_CAST")
        val state = handler.actionFlow as MutableStateFlow<ActionState>

        // Accepted: the phone gets this session's hash and computer name (CompositeLambda kind 2).
        val answer = answerTo("m-7")
        DeviceCommunicator(phone).sendIfPresent("m-7", "tv-7", PaymentStatus.Connected, request)
        // Completion comes only after the handler has started the named process; an empty Bundle
        // completes it.
        waitUntil { state.value.process == "connected_process" }
        handler.completeProcess("connected_process", Bundle())
        val frame = runBlocking { answer.await() }
        assertEquals("Ask", frame.findHeader("type"))
        assertEquals("Connected", frame.findHeader("content"))
        assertEquals(ConnectedAction("h-7", "PC 7"), phoneFactory.parse(frame.payload, DeviceActionPayload::class.java).action)

        // Failed by the phone's error: the error's message goes back to it (CallbackFunction kind 1).
        val error = answerTo("m-8")
        DeviceCommunicator(phone).sendIfPresent("m-8", "tv-7", PaymentStatus.Connected, request)
        // Waits until the process is tagged with this request's id, so the error arrives for a
        // process that exists.
        waitUntil { handler.communicator.processRegistry.processes["connected_process"]?.tag == "m-8" }
        DeviceCommunicator(phone).sendContent("tv-7", "m-8", PaymentStatus.Connected, phoneFactory.toJson(ErrorPayload("busy", "error")))
        val errorFrame = runBlocking { error.await() }
        assertEquals("AskError", errorFrame.findHeader("type"))
        assertEquals("busy", phoneFactory.parse(errorFrame.payload, ErrorPayload::class.java).message)
    }

    @Test
    fun restrictedContainerPublisherPassesTheComponentsEventsOn() {
        // The delegate container's publisher records what reaches it.
        val published = ArrayList<Any?>()
        // Only get answers, returning a recording Publisher for whatever is asked; the other
        // lookups throw, so the test fails if the container under test uses them.
        val delegate = object : ComponentContainer {
            @Suppress("UNCHECKED_CAST")
            override fun <T> get(anInterface: Qualified<T>): T = Publisher { published.add(it.payload) } as T
            override fun <T> getProvider(anInterface: Qualified<T>): Provider<T> = throw UnsupportedOperationException()
            override fun <T> getDeferred(anInterface: Qualified<T>): Deferred<T> = throw UnsupportedOperationException()
            override fun <T> setOfProvider(anInterface: Qualified<T>): Provider<Set<T>> = throw UnsupportedOperationException()
        }
        // A component that publishes String events, behind the restricted container (variant 4).
        val component = Component.builder(Any::class.java).publishes(String::class.java).factory { Any() }.build()
        // The container under test wraps the delegate's publisher with the component's declared
        // event types, here only String.
        val publisher = DeviceActionHandler(component, delegate).get(Publisher::class.java)

        // Its declared event reaches the delegate's publisher; an undeclared one is refused.
        publisher.publish(Event(String::class.java, "paired"))
        assertEquals(listOf<Any?>("paired"), published)
        // javaObjectType gives java.lang.Integer, the boxed class, which the component never
        // declared; the next line shows that nothing reached the delegate.
        assertThrows(DependencyException::class.java) { publisher.publish(Event(Int::class.javaObjectType, 1)) }
        assertEquals(listOf<Any?>("paired"), published)
    }
}
