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
import ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesMapper
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesRepository
import ru.telvolin.mivivia_tv.phone.domain.GetGamesWithPagingCase
import ru.telvolin.mivivia_tv.phone.ui.filters.FilterViewModel
import ru.telvolin.mivivia_tv.phone.ui.filters.FilterViewModel.Actions
import ru.telvolin.mivivia_tv.phone.ui.filters.FilterViewModel.SideEffects
import ru.telvolin.remoteplay.authentification.api.RemoteplayMtsAuthImpl
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl
import ru.telvolin.remoteplay.authentification.data.TokenRepo
import ru.telvolin.stubs.backend.Backend

/** J15: the filter sheet stores a price cap for the signed-in user; the games list then leaves out dearer games. */
@RunWith(RobolectricTestRunner::class)
class FilterSheetTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = backend.close()

    @Test
    fun appliedPriceCapExcludesGames() {
        val context = RuntimeEnvironment.getApplication()
        val auth = RemoteplayMtsAuthImpl(context)
        auth.submitPhone("+79996667788", false, false)
        TokenRepo.setToken(auth.submitOtpCode(backend.otpFor("+79996667788")!!).token!!, context)
        val filters = FilterRepository(LocalDataBase.getInstance(context).filterDao())
        val users = UserInfoApiImpl(context)
        val sheet = FilterViewModel(filters, users)

        sheet.dispatch(Actions.GetFilters)
        val until = System.currentTimeMillis() + 15_000
        while (sheet.filterUIState.value.userPhone.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        sheet.dispatch(Actions.ChangeMaxPrice("60"))
        sheet.dispatch(Actions.ChangeHaveSave(false))
        sheet.dispatch(Actions.ApplyFilters)
        while (sheet.sideEffects.value !is SideEffects.ClosePopup && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertEquals(60, (sheet.sideEffects.value as SideEffects.ClosePopup).filter.priceTo)

        val games = GetGamesWithPagingCase(GamesRepository(MiviviaApi(context), GamesMapper()), filters, users)
        val names = runBlocking { games.firstPage().getOrThrow() }.map { it.name }
        assertEquals(listOf("Cyber Racer", "Puzzle Garden"), names)
    }
}
