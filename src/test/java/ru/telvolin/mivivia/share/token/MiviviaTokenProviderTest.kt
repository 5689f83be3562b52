package ru.telvolin.mivivia.share.token

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
        Robolectric.setupContentProvider(MiviviaTokenProvider::class.java, TokenContract.AUTHORITY)
        val dao = MiviviaTokenDao(RuntimeEnvironment.getApplication())
        dao.set("+79991112233", "first", "r1")
        dao.set("+79994445566", "second", "r2")
        assertEquals("+79994445566", dao.current()!!.id)
        assertEquals("first", dao.getByPhone("+79991112233")!!.get())
        dao.invalidate()
        assertNull(dao.current())
    }
}
