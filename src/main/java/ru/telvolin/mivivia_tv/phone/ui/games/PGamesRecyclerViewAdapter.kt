/*
 * Shows a list of games in a RecyclerView, keeping the current list in an AsyncListDiffer that
 * computes the changes between submissions and drives both getItemCount and binding. Each bind
 * rounds the item's price to at most two fraction digits, sets the item on the row's data binding,
 * pads the row by position parity and wires a click that hands the item to the callback given at
 * construction.
 */
package ru.telvolin.mivivia_tv.phone.ui.games

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.telvolin.design.extensions.setOnSingleClickListener
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.databinding.GamesListItemBinding
import ru.telvolin.mivivia_tv.ui.GameModel

class PGamesRecyclerViewAdapter(
    private val itemClickCallback: (GameModel) -> Unit
) : RecyclerView.Adapter<PGamesRecyclerViewAdapter.ViewHolder>() {

    /**
     * The diff runs off the main thread; commitCallback, if given, runs once the new list has been
     * committed and is what currentList returns.
     */
    fun submitData(list: List<GameModel>, commitCallback: (() -> Unit)? = null) {
        differ.submitList(list) {
            commitCallback?.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.games_list_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = differ.currentList[position]
        // Formats and then parses the price, so 12.3456 becomes 12.35 and 7.00 becomes 7; the
        // model held in the list is changed in place.
        item?.price = BigDecimal(decimalFormat.format(item?.price))
        holder.binding.game = item
        // Odd positions get 16 px of left padding and even ones 16 px of right padding, both with
        // 16 px at the bottom.
        if (position % 2 != 0) {
            holder.binding.root.setPadding(16, 0, 0, 16)
        } else {
            holder.binding.root.setPadding(0, 0, 16, 16)
        }
        holder.binding.root.setOnSingleClickListener(
            item?.let {
                View.OnClickListener {
                    itemClickCallback(item)
                }
            }
        )
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    class GameDiffUtilItemCallback : DiffUtil.ItemCallback<GameModel>() {
        override fun areItemsTheSame(oldItem: GameModel, newItem: GameModel): Boolean {
            // Rows match by id, so a game whose other fields change is treated as the same row
            // with new contents.
            return oldItem.id == newItem.id
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: GameModel, newItem: GameModel): Boolean =
            oldItem == newItem
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = GamesListItemBinding.bind(view)
    }

    private val differ = AsyncListDiffer(this, GameDiffUtilItemCallback())

    companion object {
        // The formatted text is parsed back by BigDecimal, so it needs a '.' separator
        private var decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
            // With grouping off, 1234.5 formats as 1234.5 rather than 1,234.5, which BigDecimal
            // could not parse.
            isGroupingUsed = false
        }
    }
}
