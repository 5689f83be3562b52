package modal

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import games.ui.GamesAdapter

/** A row of a selection list (a section title or a selectable item) and the list it belongs to. */
class GroupViewHolder(val adapter: GamesAdapter, val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
