package ru.telvolin.mivivia_tv.phone.ui

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesMapper
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesRepository
import ru.telvolin.mivivia_tv.phone.domain.GetLibraryWithPagingCase
import ru.telvolin.mivivia_tv.phone.domain.SearchLibraryCase
import ru.telvolin.mivivia_tv.phone.ui.library.PhoneLibraryViewModel
import ru.telvolin.mivivia_tv.phone.ui.states.ListUiState
import ru.telvolin.stubs.backend.Backend
import ru.telvolin.mivivia_tv.start.signIn

/** J15: the phone library lists the games the user has ordered. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = backend.close()

    @Test
    fun libraryShowsOrderedGame() {
        val context = RuntimeEnvironment.getApplication()
        signIn(backend, "+79992223344")
        val api = MiviviaApi(context)
        runBlocking {
            val servers = api.getGameBestServers(gameId = 3)
            api.createOrder(gameId = 3, tariffId = servers.optimum.first().tariffId!!, payByBalance = false)
        }

        val games = GamesRepository(api, GamesMapper())
        val library = PhoneLibraryViewModel(GetLibraryWithPagingCase(games), SearchLibraryCase(games))
        val until = System.currentTimeMillis() + 15_000
        while (library.gamesListUiState.value !is ListUiState.Success && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals(listOf("Space Frontier"), library.gamesListUiState.value.get().map { it.name })
    }
}
