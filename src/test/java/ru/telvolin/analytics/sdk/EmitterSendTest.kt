package ru.telvolin.analytics.sdk

import android.Manifest
import android.location.Location
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase
import ru.telvolin.analytics.sdk.proto.ListMessageRequest
import ru.telvolin.analytics.sdk.publicapi.event2.Event2
import ru.telvolin.mivivia.api.BackendOverride
import ru.telvolin.stubs.backend.Backend

/** J27: the Emitter takes the events stored in Room, posts them as protobuf to the collector and deletes the sent rows. */
@RunWith(RobolectricTestRunner::class)
class EmitterSendTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = Backend.start().useAsAppBackend()
    private val db = Room.databaseBuilder(app, AnalyticsDatabase::class.java, "flow-e.analytics.db").build()
    private val config = ConfigurationRepositoryImpl().apply { config = Configuration(flowId = "flow-e") }
    private val autoData = object : AnalyticsApi { // fixed auto data: this test checks the sending alone
        override fun getSessionId() = "test-ua"
        override suspend fun updateCoordinates(lat: Double?, lon: Double?) {}
        override suspend fun updateLocation(location: Location?) {}
        override suspend fun getAllData(foreground: Boolean) = InternalEvent()
        override suspend fun sendSessionEvent() = false
        override suspend fun sendEventBatch(): Installation? = null
        override suspend fun sendTrackerEvent() = Fingerprint("", "")
    }

    @After
    fun tearDown() {
        db.close()
        System.clearProperty(BackendOverride.PROPERTY)
        backend.close()
    }

    @Test
    fun storedEventsAreSentByTheEmitter() = runBlocking {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE) // network flow says Unknown once
        val events = CommonEventsRepositoryImpl(db.getEventDao(), db.getCrashDao())
        events.updateEvent(EmitterEvent(Event2.CustomEvent(eventName = "play", screenName = "game").toTrackerEvent()), 100)
        Emitter(
            events, ErrorEventsRepositoryImpl(db.getErrorDao(), CrashFileCollectorImpl(app, SystemClockTimeProvider())),
            config, autoData,
            NetworkRepositoryImpl(DispatcherProviderImpl(), NetworkSender(app, DeviceInfo(), CertificateMapProvider(), config), NetworkConnectionDataSourceImpl(app, null)),
            SessionRepositoryImpl(db.getConfigDao(), db.getCrashDao()), DispatcherProviderImpl(),
            ElapsedRealtimeClock(), SystemClockTimeProvider(), DeviceInfo()
        )
        val deadline = System.currentTimeMillis() + 15_000
        while (events.countEvents() > 0 && System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertEquals(0, events.countEvents())
        val batch = backend.collected.map { ListMessageRequest.parseFrom(it.body) }.single { it.messageRequestCount > 0 }
        assertEquals("play", batch.messageRequestList.single().mmEvent.maEvent)
    }
}
