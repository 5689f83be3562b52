package ru.telvolin.mivivia_tv.phone.ui

import android.view.View
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.app.closePhone
import ru.telvolin.mivivia_tv.phone.app.screenOf
import ru.telvolin.mivivia_tv.phone.app.sessionChecked
import ru.telvolin.mivivia_tv.phone.app.signedInPhone
import ru.telvolin.mivivia_tv.phone.ui.filters.FilterFragment
import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment
import ru.telvolin.mivivia_tv.phone.ui.library.PhoneLibraryFragment
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.texts
import ru.telvolin.stubs.backend.Backend

/**
 * J15: the catalogue's search narrows the games list; cleared, its tiles show each game once, in the
 * catalogue's order, and the tile of a game without gamepad support (Space Frontier) opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class GamesFilterSearchTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = closePhone(backend)

    @Test
    fun searchNarrowsAndClearingListsEachGameOnce() {
        val activity = signedInPhone(backend, "+79993334455")
        val screen = { screenOf(activity) as? PhoneGamesFragment }
        // The tiles' texts in reading order (row by row).
        val titles = { screen()?.binding?.recyclerView?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.sortedWith(compareBy({ it.top }, { it.left })).flatMap { texts(it) } }.orEmpty() }
        val all = listOf("Cyber Racer", "Dungeon Tales", "Space Frontier", "Puzzle Garden")
        idleUntil { sessionChecked(activity) && titles().containsAll(all) }

        // Searched again should a first-page load still running bring the whole list back meanwhile.
        idleUntil {
            if (titles().filter { it in all } == all) search(screen()!!, "Space")
            titles().filter { it in all } == listOf("Space Frontier")
        }
        assertEquals(listOf("Space Frontier"), titles().filter { it in all })

        // A search that finds nothing says so; a search that finds games doesn't.
        val shown = { screen()?.view?.let { texts(it) }.orEmpty() }
        search(screen()!!, "Nomatch")
        idleUntil { "Ничего не найдено" in shown() }
        assertTrue(shown().toString(), "Ничего не найдено" in shown() && titles().none { it in all })

        search(screen()!!, "")
        idleUntil { titles().filter { it in all } == all }
        assertEquals(all, titles().filter { it in all })
        assertTrue(shown().toString(), "Ничего не найдено" !in shown())

        val grid = screen()!!.binding.recyclerView
        // The row showing Space Frontier (no gamepad) opens nothing.
        (0 until grid.childCount).map { grid.getChildAt(it) }.single { "Space Frontier" in texts(it) }.performClick()
        repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        assertTrue("${screenOf(activity)}", screen() != null)
    }

    /** The filter bar opens the filter sheet over the catalogue; a submitted top price leaves the dearer games out. */
    @Test
    fun filterBarPriceCapNarrowsTheCatalogue() {
        val activity = signedInPhone(backend, "+79993334466")
        val screen = { screenOf(activity) as? PhoneGamesFragment }
        val titles = { screen()?.binding?.recyclerView?.let { texts(it) }.orEmpty() }
        idleUntil { sessionChecked(activity) && "Space Frontier" in titles() }
        val filter = { screen()?.filterState?.takeIf { it.isAdded }?.childFragmentManager?.fragments?.filterIsInstance<FilterFragment>()?.firstOrNull() }

        screen()!!.binding.filterBar.performClick()
        idleUntil { filter()?.view?.isShown == true && filter()!!.binding.saves.switchChecked } // the user's stored filter has loaded
        filter()!!.binding.priceEnd.editText.setText("60")
        filter()!!.binding.submit.performClick()
        idleUntil { !screen()!!.filterState.isAdded && titles().let { "Space Frontier" !in it && "Cyber Racer" in it } } // not the emptied list of the reload
        assertEquals(listOf("Cyber Racer", "Puzzle Garden"), titles().filter { it in listOf("Cyber Racer", "Dungeon Tales", "Space Frontier", "Puzzle Garden") })
    }

    /** The catalogue's list, left for the library tab and come back to, isn't kept by the window it was shown in. */
    @Test
    fun leftCatalogueListIsLetGo() {
        val activity = signedInPhone(backend, "+79993334477")
        val screen = { screenOf(activity) as? PhoneGamesFragment }
        idleUntil { sessionChecked(activity) && screen()?.binding?.recyclerView?.let { "Cyber Racer" in texts(it) } == true }
        val left = java.lang.ref.WeakReference(screen()!!.binding.recyclerView)

        activity.binding.bottomNavigation.findViewById<View>(R.id.library_nested_graph).performClick()
        idleUntil { (screenOf(activity) as? PhoneLibraryFragment)?.view?.isAttachedToWindow == true }
        activity.binding.bottomNavigation.findViewById<View>(R.id.page_main).performClick()
        idleUntil { screen()?.view?.isAttachedToWindow == true }
        assertTrue(idleUntil { System.gc(); left.get() == null })
    }

    /** Types [query] in the search field and presses its search button. */
    private fun search(screen: PhoneGamesFragment, query: String) {
        screen.binding.searchView.editText.setText(query)
        val buttons = screen.binding.searchView.findViewById<ViewGroup>(R.id.rootLayout)
        buttons.getChildAt(buttons.childCount - 1).performClick()
    }
}
