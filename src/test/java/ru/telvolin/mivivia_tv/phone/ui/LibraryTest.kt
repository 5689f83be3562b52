/*
 * Checks the phone's library tab with two orders made straight through MiviviaApi, for game ids 4
 * and 2, before the tab opens. Each order's tariff comes from the game's best servers, taking the
 * first optimum entry. payByBalance is false, so the orders stay unpaid and the library is shown
 * to list ordered games. The test reads texts from whatever PhoneLibraryFragment is current and
 * searches through the same last-child button as the catalogue. It then follows a game tile into
 * PhoneComputersFragment while the library tab stays selected.
 */
package ru.telvolin.mivivia_tv.phone.ui

import android.view.View
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.phone.app.closePhone
import ru.telvolin.mivivia_tv.phone.app.phoneBackend
import ru.telvolin.mivivia_tv.phone.app.screenOf
import ru.telvolin.mivivia_tv.phone.app.sessionChecked
import ru.telvolin.mivivia_tv.phone.app.signedInPhone
import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment
import ru.telvolin.mivivia_tv.phone.ui.library.PhoneLibraryFragment
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.texts
import ru.telvolin.stubs.backend.Backend

/** J15: the bottom bar's library tab lists the games the user has ordered, and no other, and its search finds among them; a game's tap opens its computers. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private val backend = phoneBackend()

    @After fun stop() = closePhone(backend)

    @Test
    fun libraryTabShowsOrderedGame() {
        val activity = signedInPhone(backend, "+79992223344")
        // runBlocking makes both orders exist on the backend before the loop below opens the tab.
        runBlocking { // orders, left unpaid
            val api = MiviviaApi(RuntimeEnvironment.getApplication())
            // first() throws if a game has no optimum server, and tariffId!! throws if that entry
            // has no tariff.
            listOf(4, 2).forEach { api.createOrder(gameId = it, tariffId = api.getGameBestServers(gameId = it).optimum.first().tariffId!!, payByBalance = false) }
        }
        val screen = { (screenOf(activity) as? PhoneLibraryFragment)?.view?.let { texts(it) }.orEmpty() }
        // The start's session check may bring the catalogue back: the tab is pressed again then.
        idleUntil {
            // The tab is clicked on every poll where the library is not current, so it is selected
            // again after the start-up check swaps screens.
            if (screenOf(activity) !is PhoneLibraryFragment) activity.binding.bottomNavigation.findViewById<View>(R.id.library_nested_graph).performClick()
            sessionChecked(activity) && "Puzzle Garden" in screen()
        }
        assertTrue(texts(activity.binding.bottomNavigation).toString(), "История игр" in texts(activity.binding.bottomNavigation))
        // Cyber Racer's absence shows that only ordered games are listed.
        assertTrue(screen().toString(), "История игр" in screen() && "Puzzle Garden" in screen() && "Cyber Racer" !in screen())
        assertTrue(screen().toString(), "Назад" !in screen()) // the catalogue's back, which nothing here handles

        // The search field's «Найти» narrows the library to the game searched; an emptied search shows it all again.
        val library = screenOf(activity) as PhoneLibraryFragment
        fun search(query: String) {
            library.binding.searchView.editText.setText(query)
            library.binding.searchView.findViewById<android.view.ViewGroup>(R.id.rootLayout).let { it.getChildAt(it.childCount - 1) }.performClick()
        }
        // Dungeon Tales must be listed before the search, so that its later absence proves the
        // search narrowed the list.
        assertTrue(screen().toString(), "Dungeon Tales" in screen())
        search("Puzzle")
        idleUntil { "Dungeon Tales" !in screen() }
        assertTrue(screen().toString(), "Puzzle Garden" in screen() && "Dungeon Tales" !in screen())
        search("")
        idleUntil { "Dungeon Tales" in screen() }
        assertTrue(screen().toString(), "Puzzle Garden" in screen() && "Dungeon Tales" in screen())

        // The game's tap opens its computers, as the catalogue's does (Puzzle Garden's: not Moscow-2).
        val game = (screenOf(activity) as PhoneLibraryFragment).binding.recyclerView.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.first { "Puzzle Garden" in texts(it) } }
        game.performClick()
        val computers = { (screenOf(activity) as? PhoneComputersFragment)?.view?.let { texts(it) }.orEmpty() }
        assertTrue(idleUntil { "SPb-1 RTX 4090" in computers() })
        // Moscow-2's absence shows the list came for Puzzle Garden itself, not a list shared by
        // every game.
        assertTrue(computers().toString(), "Moscow-1 RTX 3060" in computers() && "Moscow-2 RTX 4070" !in computers())
        // The bottom bar staying on the library graph shows the computers opened inside the
        // library's nested graph.
        assertEquals(R.id.library_nested_graph, activity.binding.bottomNavigation.selectedItemId)
    }
}
