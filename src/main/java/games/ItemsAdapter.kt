/*
 * Base for list adapters that hand their items to an AsyncListDiffer bound to this adapter;
 * subclasses supply the view holders and binding.
 */
package games

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose items are set through [differ], which works out the changes off the main thread. */
abstract class ItemsAdapter(diffCallback: DiffUtil.ItemCallback<Any?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val differ = AsyncListDiffer(this, diffCallback)

    /**
     * The count follows differ.currentList, so it changes only after the differ publishes a
     * submitted list.
     */
    override fun getItemCount(): Int = differ.currentList.size
}
