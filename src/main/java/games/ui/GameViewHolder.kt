package games.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GameCardViewHolder

class GameViewHolder(private val binding: GameCardViewHolder) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Gives the adapter the binding so it can set a game card.
     */
    fun getBinding(): GameCardViewHolder = binding
}
