package ru.telvolin.mivivia_tv.phone.ui

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesMapper
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesRepository
import ru.telvolin.mivivia_tv.phone.domain.GetGamesWithPagingCase
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import ru.telvolin.mivivia_tv.phone.ui.filters.FilterFragment
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl
import ru.telvolin.stubs.backend.Backend
import ru.telvolin.mivivia_tv.start.signIn
import ru.telvolin.mivivia_tv.start.waitUntil

/** J15: the filter sheet (FilterFragment) stores a price cap for the signed-in user; the games list then leaves out dearer games. */
@RunWith(RobolectricTestRunner::class)
class FilterSheetTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = backend.close()

    @Test
    fun appliedPriceCapExcludesGames() {
        val context = RuntimeEnvironment.getApplication()
        signIn(backend, "+79996667788")
        val filters = FilterRepository(LocalDataBase.getInstance(context).filterDao())
        val users = UserInfoApiImpl(context)
        // The sheet as the games screen shows it: the user types a price cap and applies.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()
        val sheet = FilterFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        waitUntil(15) { runBlocking { filters.get("+79996667788") }.haveSave == true && sheet.binding.saves.switchChecked }
        sheet.binding.priceEnd.editText.setText("60")
        sheet.binding.submit.performClick()
        waitUntil(15) { runBlocking { filters.get("+79996667788") }.priceTo == 60 }
        assertEquals(60, runBlocking { filters.get("+79996667788") }.priceTo)

        val games = GetGamesWithPagingCase(GamesRepository(MiviviaApi(context), GamesMapper()), filters, users)
        val names = runBlocking { games.firstPage().getOrThrow() }.map { it.name }
        assertEquals(listOf("Cyber Racer", "Puzzle Garden"), names)
    }
}
