/*
 * Gives DiffUtil identity and content checks for several list element types, with the type chosen
 * by kind at construction. Identity compares ids, and contents compare the whole objects with
 * equals.
 */
package app.gamepad3

import androidx.recyclerview.widget.DiffUtil
import items.ActionItem
import items.ListItem
import items.PrimaryListItem
import items.SecondaryListItem
import options.PrimaryOption
import options.SecondaryOption
import ru.telvolin.mivivia.api.model.PaymentMethod
import ru.telvolin.mivivia_tv.ui.GameModel

/**
 * Items are typed Any, so a kind that does not match the list's element type throws
 * ClassCastException during diffing. Kinds 1, 2 and 6 all expect GameModel, and any kind outside 0
 * to 6 expects PaymentMethod.
 */
class ItemDiffCallback(private val kind: Int) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind) {
        0 -> (oldItem as ActionItem).id == (newItem as ActionItem).id
        1 -> (oldItem as GameModel).id == (newItem as GameModel).id
        2 -> (oldItem as GameModel).id == (newItem as GameModel).id
        3 -> (oldItem as PrimaryOption).id == (newItem as PrimaryOption).id
        4 -> (oldItem as SecondaryOption).id == (newItem as SecondaryOption).id
        5 -> {
            oldItem as ListItem
            newItem as ListItem
            // A primary and a secondary item never count as the same item, even with equal ids.
            // Changing an entry's kind therefore diffs as a removal plus an insertion, not a
            // change.
            when { oldItem is PrimaryListItem && newItem is PrimaryListItem -> oldItem.id == newItem.id; oldItem is SecondaryListItem && newItem is SecondaryListItem -> oldItem.id == newItem.id; else -> false }
        }
        6 -> (oldItem as GameModel).id == (newItem as GameModel).id
        else -> (oldItem as PaymentMethod).id == (newItem as PaymentMethod).id
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind) {
        0 -> (oldItem as ActionItem) == (newItem as ActionItem)
        1 -> (oldItem as GameModel) == (newItem as GameModel)
        2 -> (oldItem as GameModel) == (newItem as GameModel)
        3 -> (oldItem as PrimaryOption) == (newItem as PrimaryOption)
        4 -> (oldItem as SecondaryOption) == (newItem as SecondaryOption)
        5 -> {
            oldItem as ListItem
            newItem as ListItem
            // Whole items are compared here, so a list item whose other fields change is redrawn.
            when { oldItem is PrimaryListItem && newItem is PrimaryListItem -> oldItem == newItem; oldItem is SecondaryListItem && newItem is SecondaryListItem -> oldItem == newItem; else -> false }
        }
        6 -> (oldItem as GameModel) == (newItem as GameModel)
        else -> (oldItem as PaymentMethod) == (newItem as PaymentMethod)
    }
}
