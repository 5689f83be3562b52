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
 * J27: tracked events are stored in the SDK's Room database (AnalyticsDatabase_Impl through
 * CommonEventsRepositoryImpl), taken as a batch and sent by NetworkRepositoryImpl as protobuf to the
 * collector on the backend stand-in, which decodes it; a failed send keeps the events for the next try.
 */
@RunWith(RobolectricTestRunner::class)
class EventStoreAndSendTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = Backend.start().useAsAppBackend()
    private val db = Room.databaseBuilder(app, AnalyticsDatabase::class.java, "flow-1.analytics.db")
        .fallbackToDestructiveMigration().build()
    private val events = CommonEventsRepositoryImpl(db.getEventDao(), db.getCrashDao())
    private val network = NetworkRepositoryImpl(DispatcherProviderImpl(),
        NetworkSender(app, DeviceInfo(), CertificateMapProvider(), ConfigurationRepositoryImpl().apply { config = Configuration(flowId = "flow-1") }),
        NetworkConnectionDataSourceImpl(app, null))

    @After
    fun tearDown() {
        db.close()
        System.clearProperty(BackendOverride.PROPERTY)
        backend.close()
    }

    private suspend fun sendBatch(): Boolean {
        val batch = events.loadEventsPage(10)
        val ids = batch.map { it.eventId }
        val sent = network.sendMessages(batch.toListMessageRequest(), ids, "ua")?.removed == true
        if (sent) events.deleteEventsByIds(ArrayList(ids))
        else events.insertEvents(batch.map { it.copy(isSending = false, attemptNumber = it.attemptNumber + 1) })
        return sent
    }

    @Test
    fun trackedEventsAreStoredThenSentAsProtobuf() = runBlocking {
        events.updateEvent(EmitterEvent(Event2.CustomEvent(eventName = "play", screenName = "game").toTrackerEvent()), 100)
        events.updateEvent(EmitterEvent(Event2.ScreenEvent(screenName = "catalog").toTrackerEvent()), 100)
        assertEquals(2, events.countEvents())

        System.setProperty(BackendOverride.PROPERTY, "http://127.0.0.1:9") // collector unreachable
        assertFalse(sendBatch())
        assertEquals(2, events.countEvents())
        assertEquals(listOf(1L, 1L), events.loadEventsPage(10).map { it.attemptNumber }) // kept, one attempt more

        backend.useAsAppBackend()
        events.deleteAllEvents() // the rows taken above go back to not sending
        assertTrue(sendBatch())
        assertEquals(0, events.countEvents())
        val posted = ListMessageRequest.parseFrom(backend.collected.single { "flowId=flow-1" in it.path }.body)
        assertEquals(listOf("play", "catalog"), posted.messageRequestList.map { it.mmEvent.maEvent.ifEmpty { it.mmEvent.maTitle } })
    }
}
