package ru.telvolin.mivivia_tv.phone.ui

import android.content.Context
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia_tv.phone.data.repositories.ComputersRepository
import ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
import ru.telvolin.mivivia_tv.phone.domain.GetComputersWithPagingCase
import ru.telvolin.mivivia_tv.phone.ui.computers.ComputersViewModel
import ru.telvolin.mivivia_tv.phone.ui.computers.ComputersViewModel.Actions
import ru.telvolin.mivivia_tv.phone.ui.computers.ComputersViewModel.SideEffects
import ru.telvolin.mivivia_tv.phone.ui.states.ListUiState
import ru.telvolin.mivivia_tv.ui.ComputerModel
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl
import ru.telvolin.stubs.backend.Backend
import java.math.BigDecimal
import java.time.LocalDateTime
import ru.telvolin.mivivia_tv.start.signIn
import ru.telvolin.mivivia_tv.start.waitUntil

/** J15: the phone computers list for a game loads from the content API; ordering one leaves an unpaid order. */
@RunWith(RobolectricTestRunner::class)
class ComputersOrderTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = backend.close()

    @Test
    fun listComputersAndOrderOne() {
        val context = RuntimeEnvironment.getApplication()
        signIn(backend, "+79997778899")
        // A best server measured a moment ago, as the app keeps it between screens.
        val prefs = context.getSharedPreferences("computers", Context.MODE_PRIVATE)
        prefs.edit().putString("best_server_name", "127.0.0.1").putLong("best_server_ping", 5)
            .putString("best_server_last_change", LocalDateTime.now().toString()).commit()

        val api = MiviviaApi(context)
        val users = UserInfoApiImpl(context)
        val filters = FilterRepository(LocalDataBase.getInstance(context).filterDao())
        val computers = ComputersRepository(api, Dispatchers.IO, prefs)
        val game = GameModel(1, "Game", BigDecimal.ONE, null, false, null, true)
        val viewModel = ComputersViewModel(GetComputersWithPagingCase(filters, computers, users, game), api, filters, users, computers)

        viewModel.dispatch(Actions.GetComputersForGame(game))
        waitUntil(15) { viewModel.computerUiState.value !is ListUiState.Loading }
        val state = viewModel.computerUiState.value
        assertTrue("$state", state is ListUiState.Success && state.items.isNotEmpty())
        val computer = state.get().first() as ComputerModel

        viewModel.dispatch(Actions.SelectItem(computer.tariffId, game.id, computer.id, false, false, false, null))
        waitUntil(15) { viewModel.sideEffectsState.value is SideEffects.OrderCreated }
        val order = viewModel.sideEffectsState.value as SideEffects.OrderCreated
        assertTrue(order.url.startsWith(backend.baseUrl))
        assertNull(backend.order(order.orderId)!!.paidHash)
    }
}
