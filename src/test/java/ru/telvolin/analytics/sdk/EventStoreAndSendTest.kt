package ru.telvolin.analytics.sdk

import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase
import ru.telvolin.analytics.sdk.proto.ListMessageRequest
import ru.telvolin.analytics.sdk.publicapi.event2.Event2
import ru.telvolin.mivivia.api.BackendOverride
import ru.telvolin.stubs.backend.Backend

/**
 * J27: tracked events are stored in the SDK's Room database (AnalyticsDatabase_Impl, CommonEventsDao),
 * taken as a batch and sent as protobuf to the collector on the backend stand-in, which decodes it;
 * a failed send keeps the events for the next try.
 */
@RunWith(RobolectricTestRunner::class)
class EventStoreAndSendTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = Backend.start().useAsAppBackend()
    private val db = Room.databaseBuilder(app, AnalyticsDatabase::class.java, "flow-1.analytics.db")
        .fallbackToDestructiveMigration().build()
    private val sender = NetworkSender(app, DeviceInfo(), CertificateMapProvider(),
        ConfigurationRepositoryImpl().apply { config = Configuration(flowId = "flow-1") })

    @After
    fun tearDown() {
        db.close()
        System.clearProperty(BackendOverride.PROPERTY)
        backend.close()
    }

    private suspend fun sendBatch(dao: CommonEventDao): Boolean {
        val batch = dao.getSendingEventsWithLimit(10).map { EmitterEvent(it.event, it.eventId, it.attemptNumber, it.isSending) }
        val ids = batch.map { it.eventId }
        val sent = sender.findSession(Request(batch.toListMessageRequest().toByteArray(), ids), "ua")?.removed == true
        if (sent) dao._deleteEvents(ids) else dao.markEventsAsSent(ids)
        return sent
    }

    @Test
    fun trackedEventsAreStoredThenSentAsProtobuf() = runBlocking {
        val dao = db.getEventDao()
        dao.insertEventWithLimit(CommonEventEntity(Event2.CustomEvent(eventName = "play", screenName = "game").toTrackerEvent(), 0, 0, false), 100)
        dao.insertEventWithLimit(CommonEventEntity(Event2.ScreenEvent(screenName = "catalog").toTrackerEvent(), 0, 0, false), 100)
        assertEquals(2, dao.countEvents())

        System.setProperty(BackendOverride.PROPERTY, "http://127.0.0.1:9") // collector unreachable
        assertFalse(sendBatch(dao))
        assertEquals(2, dao.countEvents())
        assertEquals(listOf(1L, 1L), dao._getSendingEventsWithLimit(10).map { it.attemptNumber }) // back to unsent, one attempt more

        backend.useAsAppBackend()
        assertTrue(sendBatch(dao))
        assertEquals(0, dao.countEvents())
        val posted = ListMessageRequest.parseFrom(backend.collected.single().body)
        assertEquals(listOf("play", "catalog"), posted.messageRequestList.map { it.mmEvent.maEvent.ifEmpty { it.mmEvent.maTitle } })
    }
}
