package ru.telvolin.analytics.sdk

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.analytics.sdk.proto.ListMessageRequest
import ru.telvolin.analytics.sdk.publicapi.event2.Event2
import ru.telvolin.mivivia.api.BackendOverride
import ru.telvolin.stubs.backend.Backend

/**
 * J27 (part): a batch of tracked events is POSTed as protobuf to the collector endpoint
 * (Configuration.endPoint + flowId) on the backend stand-in, reached through the app's backend setting.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkSenderTest {
    private val collector = Backend.start()

    @After
    fun tearDown() {
        System.clearProperty(BackendOverride.PROPERTY)
        collector.close()
    }

    @Test
    fun batchIsPostedAsProtobuf() {
        collector.useAsAppBackend()
        val config = ConfigurationRepositoryImpl().apply { config = Configuration(flowId = "flow-1") }
        val sender = NetworkSender(RuntimeEnvironment.getApplication(), DeviceInfo(), CertificateMapProvider(), config)

        val events = listOf(
            EmitterEvent(Event2.CustomEvent(eventName = "play", screenName = "game").toTrackerEvent(), eventId = 1),
            EmitterEvent(Event2.ScreenEvent(screenName = "catalog").toTrackerEvent(), eventId = 2),
        )
        val state = sender.findSession(Request(events.toListMessageRequest().toByteArray(), listOf(1L, 2L)), "ua")

        assertEquals(200, state?.index)
        assertTrue(state!!.removed)
        // The app's own tracker posts to the same collector under its own flow.
        val posted = collector.collected.single { it.path.endsWith("flowId=flow-1") }
        assertEquals("/metric-api/api/message/protobuf/mobile/v1?flowId=flow-1", posted.path)
        assertEquals("application/x-protobuf", posted.contentType)
        val batch = ListMessageRequest.parseFrom(posted.body)
        assertEquals(listOf("play", "catalog"), batch.messageRequestList.map { it.mmEvent.maEvent.ifEmpty { it.mmEvent.maTitle } })
    }
}
