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
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia_tv.phone.data.models.Filter
import ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesMapper
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesRepository
import ru.telvolin.mivivia_tv.phone.domain.GetGamesWithPagingCase
import ru.telvolin.mivivia_tv.phone.domain.SearchGamesCase
import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesViewModel
import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesViewModel.Actions
import ru.telvolin.mivivia_tv.phone.ui.states.ListUiState
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl
import ru.telvolin.stubs.backend.Backend
import ru.telvolin.mivivia_tv.start.signIn

/** J15: the phone games list loads, the user's stored filter (no Steam account) excludes games, search narrows it. */
@RunWith(RobolectricTestRunner::class)
class GamesFilterSearchTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = backend.close()

    private fun names(viewModel: PhoneGamesViewModel, after: () -> Unit): List<String> {
        val before = viewModel.gamesListUiState.value
        after()
        val until = System.currentTimeMillis() + 15_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            val now = viewModel.gamesListUiState.value
        } while ((now === before || now !is ListUiState.Success) && System.currentTimeMillis() < until)
        return viewModel.gamesListUiState.value.get().map { it.name }
    }

    @Test
    fun filterExcludesAndSearchNarrows() {
        val context = RuntimeEnvironment.getApplication()
        signIn(backend, "+79993334455")

        val games = GamesRepository(MiviviaApi(context), GamesMapper())
        val filters = FilterRepository(LocalDataBase.getInstance(context).filterDao())
        val users = UserInfoApiImpl(context)
        val viewModel = PhoneGamesViewModel(GetGamesWithPagingCase(games, filters, users), SearchGamesCase(games, filters, users))

        assertEquals(4, names(viewModel) {}.size)

        val noSteam = Filter("+79993334455", haveSteam = false)
        runBlocking { filters.insert(noSteam).join() }
        assertEquals(listOf("Cyber Racer", "Puzzle Garden"), names(viewModel) { viewModel.dispatch(Actions.Filtering(noSteam, "")) })

        assertEquals(listOf("Puzzle Garden"), names(viewModel) { viewModel.dispatch(Actions.Search("Puzzle", 0, 6)) })
    }
}
