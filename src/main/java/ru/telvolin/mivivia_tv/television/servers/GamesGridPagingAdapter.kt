/*
 * Binds paged GameModel items to game cards in a RecyclerView, with DiffUtil comparisons from
 * GamesDiffItemCallback. A loaded item gets a single-click listener that passes the game to
 * onClick.
 */
package ru.telvolin.mivivia_tv.television.servers

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.design.extensions.setOnSingleClickListener
import ru.telvolin.mivivia_tv.databinding.CardGameTvBinding
import ru.telvolin.mivivia_tv.ui.GameModel

class GamesGridPagingAdapter(
    private val onClick: (GameModel) -> Unit,
) : PagingDataAdapter<GameModel, GamesGridPagingAdapter.CardGameViewHolder>(GamesDiffItemCallback()) {

    /**
     * Placeholders fall back to RecyclerView's default type 0, which equals TYPE_GAME, so they get
     * the same card layout as loaded games.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        null -> super.getItemViewType(position)
        else -> TYPE_GAME
    }

    override fun onBindViewHolder(holder: CardGameViewHolder, position: Int) {
        val item = getItem(position)
        // A null placeholder is bound as a null model, and no click listener is set for it.
        holder.binding.model = item

        item?.let { game ->
            holder.itemView.setOnSingleClickListener { onClick(game) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardGameViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TYPE_GAME -> {
                val binding = CardGameTvBinding.inflate(inflater, parent, false)
                CardGameViewHolder(binding)
            }
            else -> throw Throwable("ViewType $viewType not provided")
        }
    }

    class CardGameViewHolder(val binding: CardGameTvBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Equal to RecyclerView's default view type, 0.
         */
        const val TYPE_GAME = 0
    }
}
