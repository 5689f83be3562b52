/*
 * The test adds a ModalActionFragment subclass to a FragmentActivity, gives it two items and
 * drives the list adapter by hand instead of through layout. A single view holder is bound first
 * to an item with avatar left content and then to one with none, as a RecyclerView does when it
 * recycles a row. After the second bind, the left icon block must be gone.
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
import ru.telvolin.design.cells.MTSCell
import ru.telvolin.design.enum_.CellLeftContentType
import ru.telvolin.design.model.LeftCellContentData
import ru.telvolin.design.model.ModalActionItem
import ru.telvolin.design.screen.ModalActionFragment

/** A modal action list row that is reused for an item without left content shows no left content. */
@RunWith(RobolectricTestRunner::class)
class ModalActionFragmentTest {
    /**
     * A concrete subclass that ignores results, since only row binding is checked.
     */
    class Actions : ModalActionFragment() {
        override fun onResult(item: ModalActionItem) {}
    }

    @Test
    fun reusedRowForItemWithoutLeftContentHidesTheAvatar() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val actions = Actions()
        // commitNow attaches the fragment at once, so its binding exists when setupScreen runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, actions).commitNow()
        actions.setupScreen(
            listOf(
                ModalActionItem(title = "Share", leftCellContentData = LeftCellContentData(CellLeftContentType.AVATAR, avatarText = "AB")),
                ModalActionItem(title = "Delete"),
            )
        )
        val list = actions.binding.itemsRecyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // View type 0 is passed directly, and the one holder is then bound to both positions in
        // turn.
        val holder = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)

        assertEquals(View.GONE, (holder.itemView as MTSCell).leftIconBlock.visibility)
    }
}
