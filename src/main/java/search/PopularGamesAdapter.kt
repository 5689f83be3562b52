/*
 * Builds each card as a plain TextView in code and fills it from the list by position. The list is
 * stored as given, not copied, so changing it needs the usual notify calls.
 */
package search

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.mivivia_tv.ui.GameModel

/** The popular games row of the search screen: one focusable card with the game's name each; a click hands the game to [onClick]. */
class PopularGamesAdapter(
    private val context: Context,
    private val games: List<*>,
    private val onClick: (Any?) -> Unit
) : RecyclerView.Adapter<PopularGamesAdapter.CardHolder>() {

    class CardHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun getItemCount(): Int = games.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val title = TextView(context)
        // Focusable so that key navigation can land on the card.
        title.isFocusable = true
        title.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return CardHolder(title)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        // Every element must be a GameModel, or this cast throws ClassCastException.
        val game = games[position] as GameModel
        holder.title.text = game.name
        // Set on each bind, so a recycled card reports the game now at its position.
        holder.title.setOnClickListener { onClick(game) }
    }
}
