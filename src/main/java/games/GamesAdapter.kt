/*
 * Shows a list of GameModel items in a RecyclerView, diffing each submitted list through an
 * AsyncListDiffer and binding every item to one layout. On bind, the price is rounded through a
 * shared DecimalFormat into a copy of the item, and alternating padding is applied. Only
 * gamepad-capable games get a click listener, which calls the constructor callback.
 */
package games

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.gamepad3.ItemDiffCallback
import app.mapping.ViewUtils
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.ui.GameModel
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class GamesAdapter(private val itemClickCallback: (GameModel) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @Suppress("UNCHECKED_CAST")
    private val differ = AsyncListDiffer<GameModel>(
        this,
        ItemDiffCallback(6) as DiffUtil.ItemCallback<GameModel>
    )

    fun submitList(
        list: List<GameModel>
    ) {
        differ.submitList(list)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val gameViewHolder = holder as GameViewHolder
        var game: GameModel? = differ.currentList[position]

        // Show the price with at most two fraction digits
        game?.let {
            // For example, a price of 19.999 formats as "20" and becomes BigDecimal("20"); the
            // copy leaves the item in the differ's list unchanged.
            game = it.copy(price = BigDecimal(priceFormat.format(it.price)))
        }

        gameViewHolder.binding.setGame(game)

        // Even positions get 16 px on the right, odd ones 16 px on the left, and both get 16 px at
        // the bottom.
        if (position % 2 == 0){
            gameViewHolder.binding.root.setPadding(0,0,16,16)
        }else{
            gameViewHolder.binding.root.setPadding(16,0,0,16)
        }

        // Only games with gamepad support react to clicks
        val listener: (() -> Unit)? = if (game?.supportGamepad == true) {
            { game?.let { itemClickCallback(it) } }
        } else null

        ViewUtils.setClickAction(gameViewHolder.binding.root, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GameViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.games_list_item,
                        parent,
                        false
                )
        )
    }

    companion object {
        /**
         * Root symbols and no grouping keep the output parseable by BigDecimal, so 1234.5 stays
         * "1234.5" rather than "1,234.5".
         */
        private val priceFormat = DecimalFormat().apply {
            decimalFormatSymbols = DecimalFormatSymbols(Locale.ROOT)
            maximumFractionDigits = 2
            minimumFractionDigits = 0
            isGroupingUsed = false
        }
    }
}
