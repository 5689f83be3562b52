/*
 * Signs in against a local backend and registers a recording TvProvider under the TV contract
 * authority. It then sends the program-initialising broadcast to the app's own package. The
 * manifest's receiver is expected to insert one preview channel and one preview program for each
 * game. The inserts arrive off the main thread, so the test polls for up to ten seconds until four
 * program rows exist before asserting.
 */
package ru.telvolin.mivivia_tv

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.media.tv.TvContract
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import kotlinx.coroutines.runBlocking
import ru.telvolin.stubs.backend.Backend
import ru.telvolin.mivivia_tv.start.signIn

/** J24: the channel receiver (as the manifest declares it) publishes a preview channel with a program per stand-in game. */
@RunWith(RobolectricTestRunner::class)
class ChannelsBroadcastReceiverTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = backend.close()

    /** The platform TV provider: keeps the rows it is given. */
    class TvProvider : ContentProvider() {
        val rows = mutableListOf<Pair<Uri, ContentValues>>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Under the lock, because the inserts and the test's polling run on different threads.
            synchronized(rows) { rows += uri to ContentValues(values) }
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }
        override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun delete(u: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun publishesChannelAndGamePrograms() {
        val context = RuntimeEnvironment.getApplication()
        runBlocking {
            // Signs in first, so the receiver has an account to load games for.
            signIn(backend, "+79990000002")
        }
        val provider = Robolectric.setupContentProvider(TvProvider::class.java, TvContract.AUTHORITY)
        // The TV's launcher asks the app for its channels as it is installed: the receiver the manifest declares answers.
        context.sendBroadcast(Intent(TvContract.ACTION_INITIALIZE_PROGRAMS).setPackage(context.packageName))
        // Idling the main looper delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle()

        fun programs() = synchronized(provider.rows) { provider.rows.filter { it.first == TvContract.PreviewPrograms.CONTENT_URI } }
        val deadline = System.currentTimeMillis() + 10_000
        while (programs().size < 4 && System.currentTimeMillis() < deadline) Thread.sleep(50)

        // The first row inserted for the channels URI is taken as the channel.
        val channel = provider.rows.first { it.first == TvContract.Channels.CONTENT_URI }.second
        assertEquals(TvContract.Channels.TYPE_PREVIEW, channel.getAsString(TvContract.Channels.COLUMN_TYPE))
        assertEquals(context.getString(R.string.recommended_games), channel.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME))
        // Four programs, with internal provider ids 1 to 4 in insertion order, one per game.
        assertEquals(listOf("1", "2", "3", "4"), programs().map { it.second.getAsString(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID) })
        // A program's intent URI points at its game, which the first program shows with id 1.
        assertEquals("content://mivivia.telvolin.ru/game/1", programs().first().second.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI))
    }
}
