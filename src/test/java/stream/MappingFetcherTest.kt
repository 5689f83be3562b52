/*
 * Seeds the app database with one Device row, one MappingKey row and one MappingMotion row for
 * device 7. It then checks that MappingFetcher builds them into one mapping, and that it gives
 * null for a device id that has no rows. The Robolectric activity is used only as the Context for
 * both the database and the fetcher.
 */
package stream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.gamepadvizard.KeyInfo
import ru.telvolin.gamepadvizard.MotionInfo
import ru.telvolin.mivivia_tv.common.StreamActivity
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase

/** The stream screen loads a stored gamepad mapping (device row, its keys and motions) by device id. */
@RunWith(RobolectricTestRunner::class)
class MappingFetcherTest {
    @Test
    fun fetchesTheStoredMappingOfTheDevice() {
        // get() without create() returns the activity without running its lifecycle, so nothing on
        // the stream screen starts before the test seeds the rows.
        val activity = Robolectric.buildActivity(StreamActivity::class.java).get()
        // The process-wide database is opened afresh for this test's application.
        LocalDataBase.instance = null
        // The stream screen fetches on the IO dispatcher; Room refuses the main thread.
        try {
            runBlocking(Dispatchers.IO) { fetchOffMainThread(activity) }
        } finally {
            // This runs in finally, so even a failed assertion closes and clears the singleton,
            // and a later test cannot reuse this test's open database.
            LocalDataBase.instance?.close()
            LocalDataBase.instance = null
        }
    }

    private suspend fun fetchOffMainThread(activity: StreamActivity) {
        // The rows go in by raw SQL through Room's open helper, so these table and column names
        // must match the schema exactly.
        val db = LocalDataBase.getInstance(activity).openHelper.writableDatabase
        db.execSQL("INSERT INTO Device (deviceId, vendorId, deviceName, tvName) VALUES (7, 1356, 'Pad', 'TV pad')")
        db.execSQL("INSERT INTO MappingKey (deviceId, name, code, eventName, eventScanCode, eventKeyCode) VALUES (7, 'A', 96, 'KEYCODE_BUTTON_A', 304, 96)")
        db.execSQL("INSERT INTO MappingMotion (deviceId, name, codeName, code) VALUES (7, 'STICK_LEFT', 'AXIS_X', 0)")

        val mapping = MappingFetcher(activity, 7).fetch()!!

        assertEquals(7, mapping.deviceId)
        assertEquals("Pad", mapping.deviceName)
        assertEquals(true, mapping.isSony)
        // The key row's values come back in column order: name A, code 96, eventName
        // KEYCODE_BUTTON_A, scan code 304, key code 96.
        assertEquals(listOf(KeyInfo("A", 96, "KEYCODE_BUTTON_A", 304, 96)), mapping.keys)
        // One motion row becomes one MotionInfo whose two lists each hold that row's single value,
        // AXIS_X and 0.
        assertEquals(listOf(MotionInfo("STICK_LEFT", listOf("AXIS_X"), listOf(0))), mapping.motions)
        assertNull(MappingFetcher(activity, 8).fetch())
    }
}
