/*
 * Row holder whose binding comes from LayoutBinder for R.layout.computers_list_item; the result
 * must be a StreamInfoViewHolder or construction throws.
 */
package computers.ui

import android.view.View
import app.ui.binding.StreamInfoViewHolder
import databinder.LayoutBinder
import listing.ItemHolder
import ru.telvolin.mivivia.R

class ComputersListViewHolder(view: View) : ItemHolder(view) {
    val binding = LayoutBinder.instance.bind(view, R.layout.computers_list_item) as StreamInfoViewHolder
}
