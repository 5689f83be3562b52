/*
 * Checks the filter and sort sheets of the computers screen, reached through the fragment tree:
 * the screen's child ModalPageFragment hosts either a FilterFragment or a SortingDialogFragment.
 * Each lookup is a lambda, so it always sees the current fragments, and sheet() returning null is
 * how a submit or a pick is seen to close the sheet. The filter test runs three openings in a set
 * order: a cap of 60, a cap of 10, then a reset. Each step waits both for the sheet to go and for
 * the list to show the new filter, since the list reloads after the sheet closes.
 */
package ru.telvolin.mivivia_tv.phone.ui

import app.modal.ModalPageFragment
import computers.ui.SortingDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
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
 * dearer computers out of the list; the filter button opens the sheet again, where a new cap (one below every price:
 * "nothing found") and then a reset apply too.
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
        // Null whenever no sheet is attached; searched anew on each call because every opening
        // adds a new sheet and filter fragment.
        val sheet = { screen.childFragmentManager.fragments.filterIsInstance<ModalPageFragment>().firstOrNull() }
        val filter = { sheet()?.childFragmentManager?.fragments?.filterIsInstance<FilterFragment>()?.firstOrNull() }

        screen.binding.filter.performClick()
        // The user's stored filter has loaded once its saves switch is on (a new user's starts so): an edit before that is lost.
        idleUntil { filter()?.view?.isShown == true && filter()!!.binding.saves.switchChecked }
        // The cap is typed as text into the upper price field; nothing is filtered until submit is
        // pressed.
        filter()!!.binding.priceEnd.editText.setText("60")
        filter()!!.binding.submit.performClick()
        // Requiring Moscow-1 present as well avoids reading the list mid-reload, when SPb-1 can be
        // missing only because the list is briefly empty.
        idleUntil { sheet() == null && "SPb-1 RTX 4090" !in rows() && "Moscow-1 RTX 3060" in rows() }
        assertEquals(null, sheet())
        assertTrue(rows().toString(), "Moscow-1 RTX 3060" in rows() && "Moscow-2 RTX 4070" !in rows() && "SPb-1 RTX 4090" !in rows())

        screen.binding.filter.performClick()
        // Seeing 60 again in a new sheet shows the submitted filter was stored and loaded back as
        // the sheet opened.
        idleUntil { filter()?.view?.isShown == true && filter()!!.binding.priceEnd.editText.text.toString() == "60" } // the sheet's filters load as it opens
        assertEquals("60", filter()!!.binding.priceEnd.editText.text.toString())
        // The computers the list holds, each row scrolled into view (two fit on the screen).
        fun computers(): List<String> = screen.binding.searchResult.let { list ->
            (0 until list.adapter!!.itemCount).mapNotNull { at ->
                list.scrollToPosition(at)
                // Holders not yet bound give null and are skipped; an empty adapter yields an
                // empty list, which is what the cap of 10 expects.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                list.findViewHolderForAdapterPosition(at)?.itemView?.let { texts(it).firstOrNull() }
            }
        }
        // The sheet adds the same filter screen each time: the second opening's cap (below every price: "nothing found"), then the third's reset, still apply.
        filter()!!.binding.priceEnd.editText.setText("10")
        filter()!!.binding.submit.performClick()
        // With a cap of 10 the adapter must be empty and the empty-state text must show inside the
        // screen's root.
        idleUntil { sheet() == null && "Ничего не найдено" in texts(screen.binding.root) }
        assertEquals(listOf<String>(), computers())
        assertTrue(texts(screen.binding.root).toString(), "Ничего не найдено" in texts(screen.binding.root))

        screen.binding.filter.performClick()
        idleUntil { filter()?.view?.isShown == true && filter()!!.binding.priceEnd.editText.text.toString() == "10" }
        // "Сбросить", again if the sheet's load of the stored filter lands after it (the fields show the last one until then).
        idleUntil { (filter()!!.binding.priceEnd.editText.text.toString() == "625").also { if (!it) filter()!!.binding.reset.performClick() } }
        filter()!!.binding.submit.performClick()
        // Waits for all three rows to be bound again before their exact order is checked.
        idleUntil { sheet() == null && computers().size == 3 }
        assertEquals(listOf("Moscow-1 RTX 3060", "Moscow-2 RTX 4070", "SPb-1 RTX 4090"), computers())
    }

    /** The sort sheet offers its two orders; a pick closes it over the computers (the screen only logs the pick). */
    @Test
    fun sortSheetPickClosesIt() {
        val screen = openGame(signedInPhone(backend, "+79996667700"), "Cyber Racer")
        idleUntil { "Moscow-1 RTX 3060" in texts(screen.binding.searchResult) }
        val sheet = { screen.childFragmentManager.fragments.filterIsInstance<ModalPageFragment>().firstOrNull() }
        val sort = { sheet()?.childFragmentManager?.fragments?.filterIsInstance<SortingDialogFragment>()?.firstOrNull() }
        screen.binding.sort.performClick()
        // A childCount of 2 means both sort options are bound before their texts are read.
        idleUntil { sort()?.view?.isShown == true && sort()!!.binding.itemsRecyclerView.childCount == 2 }
        assertEquals(listOf("Сначала с лучшим соединением", "Сначала дешёвые"), texts(sort()!!.binding.itemsRecyclerView))
        sort()!!.binding.itemsRecyclerView.getChildAt(1).performClick() // "Сначала дешёвые"
        idleUntil { sheet() == null }
        assertEquals(null, sheet())
        // This only shows the list survived the pick; the row order is not checked.
        assertTrue("Moscow-1 RTX 3060" in texts(screen.binding.searchResult))
    }
}
