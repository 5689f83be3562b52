package games.ui

import androidx.paging.PagingSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.stubs.backend.Backend
import ru.telvolin.mivivia_tv.start.signIn

/** J6: the TV games grid pages the catalogue and shows only the games a gamepad can play. */
@RunWith(RobolectricTestRunner::class)
class GamesPagingSourceTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = backend.close()

    @Test
    fun gridPagesGamepadGamesOfTheCatalogue() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        signIn(backend, "+79990000002")
        val source = GamesPagingSource(MiviviaApi(context))

        val first = source.load(PagingSource.LoadParams.Refresh(null, 32, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("Cyber Racer", "Dungeon Tales", "Puzzle Garden"), first.data.map { it.name })
        assertNull(first.prevKey)
        assertEquals(2, first.nextKey)

        val last = source.load(PagingSource.LoadParams.Append(2, 32, false)) as PagingSource.LoadResult.Page
        assertEquals(emptyList<String>(), last.data.map { it.name })
        assertNull(last.nextKey)
    }
}
