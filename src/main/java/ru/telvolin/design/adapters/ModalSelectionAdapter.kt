/*
 * Shows a mixed list of section headers and selectable items, keeping the checked state in the
 * ModalSelection.Item objects themselves. getItemViewType picks a view type per entry,
 * onCreateViewHolder inflates the matching binding, and the single holder class branches on which
 * binding it got. A tap toggles isChecked in place, redraws the affected rows, and then hands
 * every Item in the list to the listener. isMultiSelection decides whether other items are cleared
 * first.
 */
package ru.telvolin.design.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.telvolin.design.cells.MTSCell
import ru.telvolin.design.cells.MTSCellRightIcon
import ru.telvolin.design.modalselect.R
import ru.telvolin.design.modalselect.databinding.ItemMtsModalSelectBinding
import ru.telvolin.design.modalselect.databinding.ItemMtsModalSelectSectionBinding
import ru.telvolin.design.model.LeftCellContentData
import ru.telvolin.design.model.ModalSelection

private const val SECTION_VIEW_TYPE = 0

private const val ITEM_VIEW_TYPE = 1

internal class ModalSelectionAdapter(
    var items: List<ModalSelection>,
    val isMultiSelection: Boolean,
    private val onItemSelectionListener: OnItemSelectionListener
) : RecyclerView.Adapter<ModalSelectionAdapter.SelectionViewHolder>() {

    /**
     * The else branch inflates the item layout for ITEM_VIEW_TYPE and for any other value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder = SelectionViewHolder(
        when (viewType) {
            SECTION_VIEW_TYPE -> ItemMtsModalSelectSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            else -> ItemMtsModalSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
    )

    /**
     * Any entry that is not an Item, such as a Section, gets the section layout. This keeps each
     * binding paired with a matching entry type in bind.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ModalSelection.Item -> ITEM_VIEW_TYPE
        else -> SECTION_VIEW_TYPE
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * let only runs the block on the old list and returns Unit. The whole list is redrawn without
     * a diff.
     */
    fun updateItems(items: List<ModalSelection>) = this.items.let {
        this.items = items
        notifyDataSetChanged()
    }

    inner class SelectionViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Returns null when an item binding meets a non-Item entry, and Unit otherwise. Section
         * rows set only the header title.
         */
        fun bind(position: Int): Unit? = with(items[position]) {
            if (binding is ItemMtsModalSelectBinding) {
                (this as? ModalSelection.Item)?.let { binding.container.bindCell(it, position) }
            } else {
                (binding as? ItemMtsModalSelectSectionBinding)?.section?.title = (this as ModalSelection.Section).title
                Unit
            }
        }

        private fun MTSCellRightIcon.bindCell(data: ModalSelection.Item, position: Int) {
            title = data.title
            subtitle = data.subtitle
            titlesInvertedMode = data.titlesInvertedMode

            // Without left content the defaults (EMPTY type) are bound, so a reused row hides the
            // left content of the item it showed before.
            bindLeftCellContent(data.leftCellContentData ?: LeftCellContentData())

            // A checked item gets the selection drawable, and an unchecked one gets resource id 0.
            rightIcon = if (data.isChecked) R.drawable.ic_mts_modal_select_selection else 0

            setOnClickListener {
                when {
                    // In single selection, every item is unchecked before this one is toggled, so
                    // tapping the checked row leaves nothing checked. Every row is redrawn, so
                    // rows that were checked before lose their icon at once.
                    !isMultiSelection -> {
                        items.forEach { (it as? ModalSelection.Item)?.isChecked = false }
                        data.isChecked = !data.isChecked
                        notifyDataSetChanged()
                    }
                    else -> {
                        data.isChecked = !data.isChecked
                        // In multi selection no other item changes, so only this row is rebound.
                        notifyItemChanged(position)
                    }
                }
                // Unchecked items are included in the list too, so the listener must filter by
                // isChecked. For example, with [Section, A, B] in multi selection, tapping A sets
                // A.isChecked to true and the listener receives [A, B].
                onItemSelectionListener.onItemSelected(items.filterIsInstance<ModalSelection.Item>())
            }
        }

        private fun MTSCell.bindLeftCellContent(data: LeftCellContentData) {
            // Null fields are skipped, so a reused cell keeps its earlier values for them.
            // leftContentType is always set.
            data.avatarSize?.let { avatar.avatarSize = it }
            data.avatarBackground?.let { avatar.avatarBackgroundColor = it }
            data.avatarGender?.let { avatar.avatarGender = it }
            data.avatarText?.let { avatar.avatarText = it }
            data.avatarPlaceholder?.let { avatar.avatarPlaceholder = it }
            data.leftDrawable?.let { leftDrawable = it }
            data.leftIconCustomBackground?.let { leftIconCustomBackground = it }
            leftContentType = data.leftContentType
        }

    }

    /**
     * Called after the tapped item's state has already been toggled and its row refreshed.
     */
    interface OnItemSelectionListener {
        fun onItemSelected(items: List<ModalSelection.Item>)
    }
}
