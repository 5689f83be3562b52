/*
 * The tests add ModalSelectFragment subclasses to a FragmentActivity, fill them with setupScreen,
 * and drive rows, the search field and the reset and apply buttons. Tests that click rows first
 * measure and lay out the list by hand, because a RecyclerView creates its view holders during
 * layout and findViewHolderForAdapterPosition finds nothing before then. The rotation test finds
 * the fragment again by tag after recreate and then feeds it search results. The last test binds
 * one holder to two items in turn, as recycling would.
 */
package ru.telvolin.design

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.design.cells.MTSCell
import ru.telvolin.design.enum_.CellLeftContentType
import ru.telvolin.design.model.LeftCellContentData
import ru.telvolin.design.model.ModalSelection
import ru.telvolin.design.screen.ModalSelectFragment

/** A single-choice modal select returns the item the user taps, checked; a search running across a rotation shows its results; reset drops the choice; a reused row shows only its own item's left content. */
@RunWith(RobolectricTestRunner::class)
class ModalSelectFragmentTest {
    /**
     * Keeps the last list passed to onResult; the search and reset callbacks do nothing.
     */
    class SortSelect : ModalSelectFragment() {
        var result: List<ModalSelection.Item>? = null
        override fun onResult(items: List<ModalSelection.Item>) { result = items }
        override fun onSearchTextChanged(text: String) {}
        override fun onReset() {}
    }

    /**
     * Records every search text in order and turns loading on for any non-empty one, so a search
     * is still loading when the test rotates.
     */
    class SearchSelect : ModalSelectFragment() {
        val searches = mutableListOf<String>()
        override fun onResult(items: List<ModalSelection.Item>) {}
        override fun onSearchTextChanged(text: String) {
            searches += text
            if (text.isNotEmpty()) setIsLoading(true)
        }
        override fun onReset() {}
    }

    @Test
    fun tappedItemIsReturnedChecked() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val select = SortSelect()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, select).commitNow()
        select.setupScreen(
            isMultiSelect = false,
            isSearchEnabled = false,
            items = listOf(
                ModalSelection.Item(title = "By name", isChecked = true),
                ModalSelection.Item(title = "By price", isChecked = false),
            ),
        )
        val list = select.binding.itemsRecyclerView
        // Measuring with unspecified specs and laying out in a 1080 by 1920 box gives both rows
        // view holders.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()

        // Position 1 is By price. In single-choice mode, tapping it must return only that item
        // checked, with By name no longer checked.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        val picked = select.result!!.filter { it.isChecked }
        assertEquals(listOf("By price"), picked.map { it.title })
    }

    @Test
    fun searchStillLoadingAtRotationShowsItsResults() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val select = SearchSelect()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, select, "select").commitNow()
        select.setupScreen(
            isMultiSelect = false,
            isSearchEnabled = true,
            items = listOf(
                ModalSelection.Item(title = "By name", isChecked = true),
                ModalSelection.Item(title = "By price", isChecked = false),
            ),
        )
        // Typing reaches onSearchTextChanged with "price", which starts loading.
        select.binding.search.setText("price")
        ShadowLooper.idleMainLooper()

        // The device is rotated while the search is still loading; the results come afterwards.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        val again = controller.get().supportFragmentManager.findFragmentByTag("select") as SearchSelect
        // The rebuilt fragment's first recorded search is "price", so the search text is reported
        // again after rotation.
        assertEquals("price", again.searches.first())
        again.setSearchResult(listOf(ModalSelection.Item(title = "By price", isChecked = false)))
        // Results arrive after the rotation and loading stops; the list must then hold the one
        // result, be visible, and hide the progress view.
        again.setIsLoading(false)

        assertEquals(1, again.binding.itemsRecyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, again.binding.itemsRecyclerView.visibility)
        assertEquals(View.GONE, again.binding.progressSearch.visibility)
    }

    @Test
    fun applyAfterResetReturnsNoEarlierChoice() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val select = SortSelect()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, select).commitNow()
        select.setupScreen(
            isMultiSelect = true,
            isSearchEnabled = false,
            items = listOf(
                ModalSelection.Item(title = "Action", isChecked = false),
                ModalSelection.Item(title = "Racing", isChecked = false),
            ),
        )
        val list = select.binding.itemsRecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()

        // Racing is checked, then reset, then apply, and the result must have nothing checked.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        select.binding.resetButton.performClick()
        select.binding.applyButton.performClick()

        assertEquals(emptyList<String>(), select.result!!.filter { it.isChecked }.map { it.title })
    }

    @Test
    fun reusedRowForItemWithoutLeftContentHidesTheAvatar() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val select = SortSelect()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, select).commitNow()
        select.setupScreen(
            isMultiSelect = false,
            isSearchEnabled = false,
            items = listOf(
                ModalSelection.Item(title = "Anna", isChecked = false, leftCellContentData = LeftCellContentData(CellLeftContentType.AVATAR, avatarText = "AB")),
                ModalSelection.Item(title = "Anyone", isChecked = false),
            ),
        )
        val list = select.binding.itemsRecyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // View type 1 is passed here, and the holder is bound first to Anna with an avatar, then
        // to Anyone without left content.
        val holder = adapter.createViewHolder(list, 1)
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)

        assertEquals(View.GONE, (holder.itemView as MTSCell).leftIconBlock.visibility)
    }
}
