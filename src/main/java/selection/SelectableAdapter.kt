package selection

import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose rows are chosen by a click that hands the row's value to [onItemClick] (ActionClickListener2 kind 15). */
abstract class SelectableAdapter(val onItemClick: (Any?) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
