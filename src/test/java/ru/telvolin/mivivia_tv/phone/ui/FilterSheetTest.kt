package ru.telvolin.mivivia_tv.phone.ui

import app.modal.ModalPageFragment
import computers.ui.SortingDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.mivivia_tv.phone.app.closePhone
import ru.telvolin.mivivia_tv.phone.app.openGame
import ru.telvolin.mivivia_tv.phone.app.signedInPhone
import ru.telvolin.mivivia_tv.phone.ui.filters.FilterFragment
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.texts
import ru.telvolin.mivivia_tv.phone.app.phoneBackend
import ru.telvolin.stubs.backend.Backend

/**
 * J15: the computers screen's filter sheet: a top price submitted closes the sheet and leaves the
 * dearer computers out of the list; the filter button opens the sheet again.
 */
@RunWith(RobolectricTestRunner::class)
class FilterSheetTest {
    private val backend = phoneBackend()

    @After fun stop() = closePhone(backend)

    @Test
    fun submittedPriceCapClosesSheetAndFiltersComputers() {
        val screen = openGame(signedInPhone(backend, "+79996667788"), "Cyber Racer")
        val rows = { texts(screen.binding.searchResult) }
        idleUntil { "SPb-1 RTX 4090" in rows() }
        val sheet = { screen.childFragmentManager.fragments.filterIsInstance<ModalPageFragment>().firstOrNull() }
        val filter = { sheet()?.childFragmentManager?.fragments?.filterIsInstance<FilterFragment>()?.firstOrNull() }

        screen.binding.filter.performClick()
        idleUntil { filter()?.view?.isShown == true && !filter()!!.binding.priceEnd.editText.text.isNullOrEmpty() }
        filter()!!.binding.priceEnd.editText.setText("60")
        filter()!!.binding.submit.performClick()
        idleUntil { sheet() == null && "SPb-1 RTX 4090" !in rows() && "Moscow-1 RTX 3060" in rows() }
        assertEquals(null, sheet())
        assertTrue(rows().toString(), "Moscow-1 RTX 3060" in rows() && "Moscow-2 RTX 4070" !in rows() && "SPb-1 RTX 4090" !in rows())

        screen.binding.filter.performClick()
        idleUntil { filter()?.view?.isShown == true && filter()!!.binding.priceEnd.editText.text.toString() == "60" } // the sheet's filters load as it opens
        assertEquals("60", filter()!!.binding.priceEnd.editText.text.toString())
    }

    /** The sort sheet offers its two orders; a pick closes it over the computers (the screen only logs the pick). */
    @Test
    fun sortSheetPickClosesIt() {
        val screen = openGame(signedInPhone(backend, "+79996667700"), "Cyber Racer")
        idleUntil { "Moscow-1 RTX 3060" in texts(screen.binding.searchResult) }
        val sheet = { screen.childFragmentManager.fragments.filterIsInstance<ModalPageFragment>().firstOrNull() }
        val sort = { sheet()?.childFragmentManager?.fragments?.filterIsInstance<SortingDialogFragment>()?.firstOrNull() }
        screen.binding.sort.performClick()
        idleUntil { sort()?.view?.isShown == true && sort()!!.binding.itemsRecyclerView.childCount == 2 }
        assertEquals(listOf("Сначала с лучшим соединением", "Сначала дешёвые"), texts(sort()!!.binding.itemsRecyclerView))
        sort()!!.binding.itemsRecyclerView.getChildAt(1).performClick() // "Сначала дешёвые"
        idleUntil { sheet() == null }
        assertEquals(null, sheet())
        assertTrue("Moscow-1 RTX 3060" in texts(screen.binding.searchResult))
    }
}
