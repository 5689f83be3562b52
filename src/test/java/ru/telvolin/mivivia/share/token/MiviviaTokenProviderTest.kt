/*
 * Writes two tokens through MiviviaTokenDao, then reads them back both through the DAO and through
 * a direct ContentResolver query to the provider. The query takes the path another app would take.
 * The most recent set becomes the current token; older ones stay reachable by phone; invalidate
 * leaves no current token.
 */
package ru.telvolin.mivivia.share.token

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J26: the token DAO stores and reads tokens through the token content provider. */
@RunWith(RobolectricTestRunner::class)
class MiviviaTokenProviderTest {
    @Test
    fun daoWritesAndReadsCurrentTokenThroughProvider() = runBlocking {
        // The provider the manifest declares, reached by its authority as another app reaches it.
        val dao = MiviviaTokenDao(RuntimeEnvironment.getApplication())
        // Two sets in order: the second must take over as current.
        dao.set("+79991112233", "first", "r1")
        dao.set("+79994445566", "second", "r2")
        // Selecting rows where current is 1 must return exactly the second phone and its token.
        RuntimeEnvironment.getApplication().contentResolver.query(android.net.Uri.parse("content://ru.telvolin.mivivia.security.provider/token"),
            arrayOf("_id", "token"), "current = ?", arrayOf("1"), null)!!.use { assertTrue(it.moveToFirst()); assertEquals(listOf("+79994445566", "second"), listOf(it.getString(0), it.getString(1))) }
        assertEquals("+79994445566", dao.current()!!.id)
        // Asking by phone still finds the older token after a newer one became current.
        assertEquals("first", dao.getByPhone("+79991112233")!!.get())
        dao.invalidate()
        assertNull(dao.current())
    }
}
