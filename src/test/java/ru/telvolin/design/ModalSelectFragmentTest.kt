/*
 * Adds a single-choice ModalSelectFragment subclass and fills it with two items, the first one
 * checked. It then lays out the list and taps the second row. The result passed to onResult must
 * have only the tapped item checked.
 */
package ru.telvolin.design

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.design.model.ModalSelection
import ru.telvolin.design.screen.ModalSelectFragment

/** A single-choice modal select returns the item the user taps, checked. */
@RunWith(RobolectricTestRunner::class)
class ModalSelectFragmentTest {
    /**
     * onResult stores the list; the search and reset callbacks do nothing, since this test never
     * uses them.
     */
    class SortSelect : ModalSelectFragment() {
        var result: List<ModalSelection.Item>? = null
        override fun onResult(items: List<ModalSelection.Item>) { result = items }
        override fun onSearchTextChanged(text: String) {}
        override fun onReset() {}
    }

    @Test
    fun tappedItemIsReturnedChecked() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val select = SortSelect()
        // commitNow creates the view synchronously, so the binding exists when setupScreen is
        // called.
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
        // Zero specs mean UNSPECIFIED. Laying the list out at a fixed size makes RecyclerView bind
        // view holders; without that, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        // Filtering the checked items expects only "By price", so selecting it also has to clear
        // "By name".
        val picked = select.result!!.filter { it.isChecked }
        assertEquals(listOf("By price"), picked.map { it.title })
    }
}
