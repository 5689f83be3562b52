/*
 * Starts StartupProvider twice under Robolectric. The first start installs the crash handler,
 * which writes the dump. The second start sends that dump to the local backend's collector and
 * deletes it.
 */
package ru.telvolin.analytics.sdk

import android.content.pm.ProviderInfo
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.analytics.sdk.proto.ListMessageRequest
import ru.telvolin.mivivia.api.BackendOverride
import ru.telvolin.stubs.backend.Backend

/**
 * J28: an uncaught exception is recorded by the SDK's handler (installed by StartupProvider) as a
 * crash file; on the next start the provider sends it as an error event to the collector on the
 * backend stand-in and deletes the file.
 */
@RunWith(RobolectricTestRunner::class)
class CrashRecordTest {
    private val backend = Backend.start().useAsAppBackend()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The provider is created under this authority, and the shutdown query below addresses it by
     * the same string.
     */
    private val authority = "${app.packageName}.provider.MTSAnalyticsStartupProvider"

    @After
    fun tearDown() {
        System.clearProperty(BackendOverride.PROPERTY)
        backend.close()
    }

    private fun startProvider() = Robolectric.buildContentProvider(StartupProvider::class.java)
        .create(ProviderInfo().apply { authority = this@CrashRecordTest.authority }).get()

    @Test
    fun uncaughtExceptionIsRecordedThenSentAsErrorEvent() {
        val first = startProvider()
        Thread.getDefaultUncaughtExceptionHandler()!!
            .uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        // single fails unless exactly one crash file is in the files directory.
        val dump = app.filesDir.listFiles()!!.single { it.name.endsWith("mtsa-crash-reports") }
        assertTrue(dump.readText().contains("IllegalStateException: boom"))
        // Sends the shutdown query to the first provider before the next start.
        first.query(Uri.parse("content://$authority/shutdown"), null, null, null, null)

        startProvider() // next app start: the stored dump is sent
        // Other trackers of the same process (the app's own) may post to the collector too: take the error events.
        fun errors() = backend.collected.toList().flatMap { ListMessageRequest.parseFrom(it.body).messageRequestList }
            .map { it.mmEvent }.filter { it.maEvent == "error_tracking" }
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 100 ms for up to 20 s, until an error event has arrived and the dump is
        // gone.
        while ((errors().isEmpty() || dump.exists()) && System.currentTimeMillis() < deadline) Thread.sleep(100)

        // single fails if the one dump produced more than one error event.
        val event = errors().single()
        assertEquals("error_tracking", event.maEvent)
        assertTrue(event.stackTrace.contains("boom"))
        assertTrue(!dump.exists())
    }
}
