/*
 * Shows a mixed list of computer entries on a phone screen, using one of two card layouts for each
 * item. Lists given to submitData are diffed off the main thread by an AsyncListDiffer using
 * ComputerDiffUtilItemCallback. getItemCount, getItemViewType and onBindViewHolder all read the
 * differ's current list, so they always see the same items. getItemViewType gives ComputerAutoUI
 * items TYPE_COMPUTER_AUTO_UI and every other item TYPE_COMPUTER_MODEL, onCreateViewHolder picks
 * the layout from that code, and onBindViewHolder fills the card by holder class. A tap hands the
 * constructor callback the tapped item with the same type code, so the caller can tell the two
 * kinds apart.
 */
package ru.telvolin.mivivia_tv.phone.ui.computers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.design.extensions.setOnSingleClickListener
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.databinding.CardComputerAutoPhoneBinding
import ru.telvolin.mivivia_tv.databinding.ComputersListItemBinding
import ru.telvolin.mivivia_tv.ui.AbstractModel
import ru.telvolin.mivivia_tv.ui.ComputerAutoUI
import ru.telvolin.mivivia_tv.ui.ComputerAutoUI.Type
import ru.telvolin.mivivia_tv.ui.ComputerModel

class PComputersRecyclerViewAdapter(
    private val computerClickCallback: ((model: AbstractModel, type: Int) -> Unit),
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The differ owns the list and swaps it in only after a diff finishes, then tells the adapter
     * which positions changed, so items must always be read from differ.currentList.
     */
    private val differ = AsyncListDiffer(this, ComputerDiffUtilItemCallback())

    /**
     * Returns at once and the new list appears after the background diff; AsyncListDiffer ignores
     * a list that is the same instance as the current one, so a list changed in place must be
     * passed as a new list to redraw.
     */
    fun submitData(list: List<AbstractModel>) {
        differ.submitList(list)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only the two companion codes are accepted, and getItemViewType returns nothing else; any
        // other code throws.
        return when (viewType) {
            TYPE_COMPUTER_MODEL -> {
                // Passing attachToRoot false lets RecyclerView attach the view itself while the
                // parent still supplies its layout params.
                ComputersViewHolder(inflater.inflate(R.layout.computers_list_item, parent, false))
            }
            TYPE_COMPUTER_AUTO_UI -> {
                AutoSelectComputersViewHolder(
                    inflater.inflate(
                        R.layout.card_computer_auto_phone,
                        parent,
                        false
                    )
                )
            }
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (holder) {
            is ComputersViewHolder -> {
                // The safe cast gives null for an item that is neither ComputerAutoUI nor
                // ComputerModel, because getItemViewType sends all such items here; the binding
                // then gets null and no click listener is built.
                val computerModel = differ.currentList[position] as? ComputerModel
                holder.binding.computer = computerModel
                // The listener is built only when there is a model and captures that model, so a
                // tap reports the item bound at this moment together with TYPE_COMPUTER_MODEL.
                holder.binding.root.setOnSingleClickListener(computerModel?.let { model ->
                    View.OnClickListener { computerClickCallback(
                        model, TYPE_COMPUTER_MODEL) }
                })

                // Only a computer whose launcher is exactly "steam" and that has saveSupport false
                // gets the need_steam view reworked.
                if (computerModel != null &&
                    !computerModel.saveSupport &&
                    computerModel.launcher == "steam"
                ) {
                    // The set starts as a copy of the root's current constraints; need_steam's
                    // constraints are then cleared and it is tied top-to-top and start-to-end to
                    // game_launcher.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(holder.binding.root as ConstraintLayout)
                    constraintSet.clear(R.id.need_steam)
                    constraintSet.connect(
                        R.id.need_steam,
                        ConstraintSet.TOP,
                        R.id.game_launcher,
                        ConstraintSet.TOP
                    )
                    constraintSet.connect(
                        R.id.need_steam,
                        ConstraintSet.START,
                        R.id.game_launcher,
                        ConstraintSet.END
                    )
                    // setMargins takes left, top, right, bottom in pixels, so only an 8 px left
                    // margin is set; assigning layoutParams back makes the view lay out again.
                    val params =
                        holder.binding.needSteam.layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(8, 0, 0, 0)
                    holder.binding.needSteam.layoutParams = params
                }
            }
            is AutoSelectComputersViewHolder -> {
                // The hard cast depends on getItemViewType having created this holder type only
                // for ComputerAutoUI items.
                val item = differ.currentList[position] as ComputerAutoUI
                // Title and description are nullable because only MIN, OPTIMAL and MAX_POWER have
                // strings; any other type gives null.
                val title: Int? =
                    when (item.type) {
                        Type.MIN -> R.string.best_price
                        Type.OPTIMAL -> R.string.gamers_choice
                        Type.MAX_POWER -> R.string.powerful
                        else -> null
                    }
                val description: Int? =
                    when (item.type) {
                        Type.MIN -> R.string.best_price_server_description
                        Type.OPTIMAL -> R.string.this_server_is_played_more_often
                        Type.MAX_POWER -> R.string.powerful_server_description
                        else -> null
                    }
                // This when has no else, so its four branches cover every Type; a new Type
                // constant will not compile here until it gets an icon. PLACEHOLDER maps to -1,
                // which is never set on the view because placeholders take the skeleton branch.
                val icon: Int =
                    when (item.type) {
                        Type.MIN -> R.drawable.glass_server__best_price
                        Type.OPTIMAL -> R.drawable.glass_server__optimal
                        Type.MAX_POWER -> R.drawable.glass_server__high_power
                        Type.PLACEHOLDER -> -1
                    }

                // A placeholder card shows the skeleton and hides the real content.
                if (item.isPlaceholder()) {
                    holder.binding.computerSkeleton.visibility = View.VISIBLE
                    holder.binding.computerContent.visibility = View.GONE

                    // Для того чтобы не было всплытия текста
                    holder.binding.computerName.text = ""
                    holder.binding.computerDescription.text = ""
                } else {
                    // Visibility is set back explicitly because a holder last used for a
                    // placeholder can be reused for a real item.
                    holder.binding.computerSkeleton.visibility = View.GONE
                    holder.binding.computerContent.visibility = View.VISIBLE

                    holder.binding.computerIcon.setImageResource(icon)

                    // The !! requires a non-placeholder item to have type MIN, OPTIMAL or
                    // MAX_POWER; any other type makes title null and this line throws.
                    holder.binding.computerName.text = holder.view.resources.getString(title!!)
                    holder.binding.computerDescription.text =
                        holder.view.resources.getString(description!!)
                    // The price is turned into text with toString and placed into the
                    // computer_price format string, e.g. 150 gives "150" as the format argument.
                    holder.binding.computerPrice.text = holder.view.resources.getString(
                        R.string.computer_price,
                        item.price.toString()
                    )

                    holder.binding.root.setOnSingleClickListener {
                        computerClickCallback(
                            item,
                            TYPE_COMPUTER_AUTO_UI
                        )
                    }
                }
            }
        }
    }

    /**
     * The view type depends only on the item's class, never on its fields.
     */
    override fun getItemViewType(position: Int): Int {
        val item = differ.currentList[position]

        return when (item) {
            is ComputerAutoUI -> TYPE_COMPUTER_AUTO_UI
            else -> TYPE_COMPUTER_MODEL
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    class ComputersViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val binding: ComputersListItemBinding = ComputersListItemBinding.bind(view)
    }

    class AutoSelectComputersViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val binding: CardComputerAutoPhoneBinding = CardComputerAutoPhoneBinding.bind(view)
    }

    class ComputerDiffUtilItemCallback : DiffUtil.ItemCallback<AbstractModel>() {

        /**
         * Two items are the same only if both are the same one of the two classes and their ids
         * are equal, so an item whose class changes counts as a removal plus an insertion even
         * when the id stays the same.
         */
        override fun areItemsTheSame(oldItem: AbstractModel, newItem: AbstractModel): Boolean =
            if (oldItem is ComputerAutoUI && newItem is ComputerAutoUI) {
                oldItem.id == newItem.id
            } else if (oldItem is ComputerModel && newItem is ComputerModel) {
                oldItem.id == newItem.id
            } else {
                false
            }

        /**
         * This compares the items with equals, so a kept item whose fields changed is reported as
         * changed and is rebound on a diff.
         */
        override fun areContentsTheSame(oldItem: AbstractModel, newItem: AbstractModel): Boolean {
            return if (oldItem is ComputerAutoUI && newItem is ComputerAutoUI) {
                oldItem == newItem
            } else if (oldItem is ComputerModel && newItem is ComputerModel) {
                oldItem == newItem
            } else {
                false
            }
        }
    }

    /**
     * The same codes serve as view types and as the second argument to the click callback.
     */
    companion object {
        const val TYPE_COMPUTER_AUTO_UI = 1
        const val TYPE_COMPUTER_MODEL = 2
    }
}
