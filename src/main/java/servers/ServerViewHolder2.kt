/*
 * Wraps a computer item binding and uses its root as the recycled item view.
 */
package servers

import app.ui.binding.ComputerItemViewHolder
import androidx.recyclerview.widget.RecyclerView

class ServerViewHolder2(
    val binding: ComputerItemViewHolder
) : RecyclerView.ViewHolder(binding.root)
