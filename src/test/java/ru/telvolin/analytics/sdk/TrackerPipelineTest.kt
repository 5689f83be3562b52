package ru.telvolin.analytics.sdk

import android.os.Build
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase
import ru.telvolin.analytics.sdk.proto.ListMessageRequest
import ru.telvolin.analytics.sdk.proto.MessageRequest
import ru.telvolin.analytics.sdk.publicapi.MTSAnalytics
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2
import ru.telvolin.analytics.sdk.publicapi.event2.Event2
import ru.telvolin.mivivia.api.BackendOverride
import ru.telvolin.stubs.backend.Backend

/**
 * J27 from the SDK's entry: MTSAnalytics.getInstance builds the tracker pipeline (ServiceLocator,
 * TrackerControllerImpl, SessionControllerImpl2, AutoDataRepositoryImpl, Emitter); an event tracked
 * while the collector refuses stays stored in Room, and the retry after that sends it to the
 * collector with its session and device fields.
 */
@RunWith(RobolectricTestRunner::class)
class TrackerPipelineTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = Backend.start()

    @After
    fun tearDown() {
        System.clearProperty(BackendOverride.PROPERTY)
        backend.close()
    }

    // Counts real sleeps: the SDK's timers move Robolectric's clock, which System.currentTimeMillis reads here.
    private fun waitFor(seconds: Int, done: () -> Boolean): Boolean {
        repeat(seconds * 10) { if (done()) return true; Thread.sleep(100) }
        return done()
    }

    private fun sent(): List<MessageRequest> =
        backend.collected.toList().flatMap { ListMessageRequest.parseFrom(it.body).messageRequestList }

    @Test
    fun trackedEventIsKeptWhileTheCollectorRefusesAndSentOnTheRetry() = runBlocking {
        System.setProperty(BackendOverride.PROPERTY, "http://127.0.0.1:9") // collector refuses
        val config = MtsAnalyticsConfig2.Builder("flow-app").build()
        val tracker = MTSAnalytics.getInstance(app, config)
        val di = MTSAnalytics.getInstanceWithoutApi(app, config).di
        // The SDK's own config (applied by getInstance) retries after 30 s, doubling; 1 s keeps the test short.
        waitFor(5) { di.getSessionContext().query.flowId == "flow-app" }
        Thread.sleep(300)
        di.getSessionContext().saveEvent(di.getSessionContext().query.copy(sendRetryTimeout = 1))
        tracker.track(Event2.CustomEvent(eventName = "open_game", screenName = "game"))

        val events = di.getDatabase().getEventDao()
        assertTrue("stored, one failed attempt", waitFor(15) {
            runBlocking { events._getSendingEventsWithLimit(100) }.any { it.event.mmEvent.event == "open_game" && it.attemptNumber > 0 }
        })

        backend.useAsAppBackend()
        assertTrue("sent on the retry", waitFor(30) { sent().any { it.mmEvent.maEvent == "open_game" } })
        val event = sent().first { it.mmEvent.maEvent == "open_game" }
        val batch = backend.collected.first { c -> ListMessageRequest.parseFrom(c.body).messageRequestList.any { it.mmEvent.maEvent == "open_game" } }
        assertEquals("/metric-api/api/message/protobuf/mobile/v1?flowId=flow-app" to "application/x-protobuf", batch.path to batch.contentType)
        assertEquals("game", event.mmEvent.maTitle)
        with(event.mmMeta) {
            assertTrue(metaSession.maSid.isNotEmpty())
            assertTrue(metaSession.maDevSc >= 1)
            assertEquals(Build.MODEL, appStatic.maDeviceModel)
            assertEquals(Build.MANUFACTURER, appStatic.maDeviceManufacturer)
            assertEquals(app.packageName, appStatic.maApplicationId)
        }
        assertTrue("deleted once sent", waitFor(10) { runBlocking { events.countEvents() } == 0 })

        // A nested map goes out as a JSON string that the collector can parse, quotes and line
        // breaks included, and a second event of the same session carries the same session id.
        val trace = "at \"Main\"\n\tline 2"
        tracker.track(Event2.CustomEvent(eventName = "crash_note", screenName = "game", customDimensions = mapOf("ctx" to mapOf("trace" to trace))))
        assertTrue("second event sent", waitFor(30) { sent().any { it.mmEvent.maEvent == "crash_note" } })
        val note = sent().first { it.mmEvent.maEvent == "crash_note" }
        assertEquals(trace, org.json.JSONObject(note.mmEvent.contentObject.mapOfValuesMap.getValue("ctx").stringValue).getString("trace"))
        assertEquals(event.mmMeta.metaSession.maSid, note.mmMeta.metaSession.maSid)
    }

    // An error event the collector accepted leaves the error store, so it is not sent again.
    @Test
    fun sentErrorEventIsDeletedFromTheErrorStore() = runBlocking {
        backend.useAsAppBackend()
        val config = MtsAnalyticsConfig2.Builder("flow-errors").build()
        val tracker = MTSAnalytics.getInstance(app, config)
        val di = MTSAnalytics.getInstanceWithoutApi(app, config).di
        waitFor(5) { di.getSessionContext().query.flowId == "flow-errors" }
        Thread.sleep(300)
        tracker.track(Event2.ErrorEvent(errMsg = "sent-boom"))

        assertTrue("error sent", waitFor(30) { sent().any { it.mmEvent.stackTrace.contains("sent-boom") } })
        val errors = di.getDatabase().getErrorDao()
        assertTrue("deleted once sent", waitFor(10) { runBlocking { errors.countEvents() } == 0 })
    }

    // An error event the collector refused goes back to waiting and is sent on the retry.
    @Test
    fun refusedErrorEventIsSentOnTheRetry() = runBlocking {
        System.setProperty(BackendOverride.PROPERTY, "http://127.0.0.1:9") // collector refuses
        val config = MtsAnalyticsConfig2.Builder("flow-error-retry").build()
        val tracker = MTSAnalytics.getInstance(app, config)
        val di = MTSAnalytics.getInstanceWithoutApi(app, config).di
        waitFor(5) { di.getSessionContext().query.flowId == "flow-error-retry" }
        Thread.sleep(300)
        di.getSessionContext().saveEvent(di.getSessionContext().query.copy(sendRetryTimeout = 1))
        tracker.track(Event2.ErrorEvent(errMsg = "retry-boom"))
        val errors = di.getDatabase().getErrorDao()
        assertTrue("stored", waitFor(15) { runBlocking { errors.countEvents() } == 1 })
        Thread.sleep(1500) // the refused attempt

        backend.useAsAppBackend()
        assertTrue("sent on the retry", waitFor(30) { sent().any { it.mmEvent.stackTrace.contains("retry-boom") } })
    }

    // A session's removed count taken down by all it holds drops the session's row.
    @Test
    fun removedCountTakenToZeroDeletesTheSessionRow() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(app, AnalyticsDatabase::class.java).build()
        val dao = db.getCrashDao()
        dao.incrementRemovedCount("s1", 2)
        dao.deIncrementRemovedCount(listOf(SessionWithRemovedEventEntity("s1", countRemoved = 2)))
        assertEquals(emptyList<SessionWithRemovedEventEntity>(), dao.getAll())
        db.close()
    }
}
