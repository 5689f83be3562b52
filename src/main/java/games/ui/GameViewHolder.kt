/*
 * Holds a game card's data binding, which the adapter reads through getBinding to set the model.
 */
package games.ui

import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.mivivia_tv.databinding.CardGameTvBinding

class GameViewHolder(private val binding: CardGameTvBinding) : RecyclerView.ViewHolder(binding.root) {
    fun getBinding(): CardGameTvBinding = binding
}
