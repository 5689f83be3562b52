/*
 * Feeds paged ServerUI items into a RecyclerView that uses a single card layout, with changes
 * diffed by ServersDiffItemCallback. Loaded positions show the card content and pass clicks to
 * onClick, while positions whose data has not loaded yet show a skeleton.
 */
package ru.telvolin.mivivia_tv.television.servers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.design.extensions.setOnSingleClickListener
import ru.telvolin.mivivia_tv.databinding.CardComputerTvBinding

class ServersGridPagingAdapter(
    private val onClick: (ServerUI) -> Unit
) : PagingDataAdapter<ServerUI, ServersGridPagingAdapter.CardComputerViewHolder>(
    ServersDiffItemCallback()
) {

    companion object {
        const val TYPE_SERVER = 0
    }

    /**
     * getItem returns null for placeholders, which falls through to super. RecyclerView.Adapter's
     * default result is 0, which equals TYPE_SERVER, so placeholders get the same holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ServerUI ->
                TYPE_SERVER
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: CardComputerViewHolder, position: Int) {
        val item = getItem(position)
        // Placeholder items (not yet loaded) show the skeleton instead of the content
        holder.binding.computerContent.isVisible = (item != null)
        holder.binding.computerSkeleton.isVisible = (item == null)
        if (item != null) {
            holder.binding.model = item
            // The listener is set again on every bind, so it always captures the item currently
            // shown at this position and not one from a recycled holder.
            holder.itemView.setOnSingleClickListener { onClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardComputerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // TYPE_SERVER is the only view type getItemViewType produces here, so any other value ends
        // in this throw.
        return when (viewType) {
            TYPE_SERVER -> CardComputerViewHolder(
                CardComputerTvBinding.inflate(layoutInflater, parent, false)
            )
            else -> throw Throwable("ViewType $viewType not provided")
        }
    }

    class CardComputerViewHolder(val binding: CardComputerTvBinding) :
        RecyclerView.ViewHolder(binding.root)
}
