/*
 * Shows a list of ModalActionItem entries as MTSCell rows and reports which entry the user tapped.
 * onCreateViewHolder inflates a row binding, and onBindViewHolder passes the position to the
 * holder. The holder is an inner class, so it reads the adapter's current items list both when
 * binding and when a row is clicked. updateItems swaps that list and redraws every row.
 */
package ru.telvolin.design.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.design.cells.MTSCell
import ru.telvolin.design.modalselect.databinding.ItemMtsModalActionBinding
import ru.telvolin.design.model.LeftCellContentData
import ru.telvolin.design.model.ModalActionItem

internal class ModalActionAdapter(
    var items: List<ModalActionItem>,
    private val onItemSelectionListener: OnItemSelectionListener
) : RecyclerView.Adapter<ModalActionAdapter.ActionSheetViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionSheetViewHolder {
        val binding = ItemMtsModalActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ActionSheetViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ActionSheetViewHolder, position: Int) = holder.bind(position)

    override fun getItemCount(): Int = items.size

    fun updateItems(items: List<ModalActionItem>) {
        this.items = items
        // No diff is computed, so every visible row is rebound from the new list. This also gives
        // each row a fresh click listener with its position.
        notifyDataSetChanged()
    }

    /**
     * Inner, so bind and the click listener index into the adapter's items rather than a copy.
     */
    inner class ActionSheetViewHolder(private val binding: ItemMtsModalActionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val data = items[position]
            with(binding) {
                container.bindCell(data, position)
            }
        }

        private fun MTSCell.bindCell(data: ModalActionItem, position: Int) {
            title = data.title
            titleColor = data.titleColor
            subtitle = data.subtitle
            subtitleColor = data.subtitleColor
            titlesInvertedMode = data.titlesInvertedMode

            // Without left content the defaults (EMPTY type) are bound, so a reused row hides the
            // left content of the item it showed before.
            bindLeftCellContent(data.leftCellContentData ?: LeftCellContentData())

            setOnClickListener {
                // The position is captured at bind time, but the item is looked up in items only
                // when the click happens.
                onItemSelectionListener.onItemSelected(items[position])
            }
        }

        private fun MTSCell.bindLeftCellContent(data: LeftCellContentData) {
            // Each avatar or drawable field is written only when it is non-null. A null keeps
            // whatever a reused cell had before, while leftContentType is always assigned.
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

    interface OnItemSelectionListener {
        fun onItemSelected(item: ModalActionItem)
    }
}
