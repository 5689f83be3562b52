/*
 * One RecyclerView adapter serves five lists, chosen by the constructor used: games (mode 0),
 * server cards (1), modal selection rows (2), promo codes (3) and computers (4). Each constructor
 * stores its mode in viewType and puts mode-specific objects in source and items. Every override
 * switches on that mode and casts source and items back to the types that constructor stored.
 * Modes 0, 1 and 4 keep their rows in an AsyncListDiffer fed by submitList or setItems, mode 2 in
 * the source ArrayList and mode 3 in a fixed list. getItemViewType sets the row type for modes 2
 * and 4, and onCreateViewHolder and onBindViewHolder must agree with it on holder classes.
 */
package games.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.telvolin.design.modalselect.databinding.ItemMtsModalSelectBinding
import ru.telvolin.design.modalselect.databinding.ItemMtsModalSelectSectionBinding
import app.gamepad3.ItemDiffCallback
import computers.ui.ComputerViewHolder
import computers.ui.ComputersFragmentCallback
import computers.ui.ComputersListViewHolder
import ru.telvolin.mivivia_tv.databinding.CardComputerAutoTvBinding
import ru.telvolin.mivivia_tv.databinding.CardGameTvBinding
import androidx.constraintlayout.widget.ConstraintSet
import extensions.onClick
import ui.item.ListItem
import java.time.LocalDateTime
import listener.OnItemSelectionListener
import modal.GroupViewHolder
import modal.ItemClickListener
import ru.telvolin.design.model.ModalSelection
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.mivivia.api.model.Game
import servers.ServerAutoUI
import servers.ServerSelectListener as ServerClickHandler
import servers.ServerViewHolder
import ru.telvolin.mivivia_tv.ui.ComputerAutoUI
import app.session.ComputerModel
import ru.telvolin.mivivia_tv.ui.ComputerAutoUI.Type as ComputerType
import ru.telvolin.mivivia_tv.ui.PromoCodeModel as PromoCode
import ru.telvolin.mivivia_tv.ui.PromoCodeView
import ru.telvolin.mivivia_tv.ui.PromoCodeViewHolder as PromoViewHolder

/**
 * source and items are typed Any because their meaning depends on the constructor, so a call that
 * does not match the mode fails its cast with ClassCastException.
 */
class GamesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Selects which kind of list this adapter instance serves
    val viewType: Int
    /**
     * Holds the Context in mode 3, the click callback in modes 0, 1 and 4, and the row list in
     * mode 2.
     */
    val source: Any
    /**
     * Holds the promo list in mode 3, the selection listener in mode 2, and an AsyncListDiffer in
     * modes 0, 1 and 4.
     */
    val items: Any

    /**
     * Promo mode keeps the context for building PromoCodeView instances and loading the focus
     * animations.
     */
    constructor(context: Context, promoCodes: List<PromoCode?>) : super() {
        viewType = 3
        source = context
        items = promoCodes
    }

    /**
     * Computers mode holds rows that may be ComputerAutoUI, ComputerModel or null placeholders,
     * all diffed in one differ.
     */
    constructor(computerClickCallback: ComputersFragmentCallback) : super() {
        viewType = 4
        source = computerClickCallback
        items = AsyncListDiffer(this, ItemDiffCallback(5))
    }

    /**
     * Modal selection mode stores the caller's list itself as source, so clear() also empties the
     * caller's list.
     */
    constructor(items: ArrayList<ListItem?>, onItemSelectionListener: OnItemSelectionListener) : super() {
        viewType = 2
        source = items
        this.items = onItemSelectionListener
    }

    /**
     * Server mode hands each clicked ServerAutoUI to the callback kept in source.
     */
    constructor(onClick: ServerClickHandler) : super() {
        viewType = 1
        source = onClick
        items = AsyncListDiffer(this, ItemDiffCallback(3))
    }

    /**
     * Games mode hands each clicked GameModel to the GameClickHandler kept in source.
     */
    constructor(onClick: GameClickHandler) : super() {
        viewType = 0
        source = onClick
        items = AsyncListDiffer(this, ItemDiffCallback(1))
    }

    /** Shows [list] in a games or servers list (the modes that diff their items). */
    @Suppress("UNCHECKED_CAST")
    fun submitList(list: List<Any>) {
        (items as AsyncListDiffer<Any>).submitList(list)
    }

    /** Shows [list] in the computers list (mode 4); null rows are placeholders while it loads. */
    @Suppress("UNCHECKED_CAST")
    fun setItems(list: List<Any?>) {
        (items as AsyncListDiffer<Any?>).submitList(list)
    }

    /** Empties a modal selection list (its rows are [source]). */
    fun clear() {
        (source as ArrayList<*>).clear()
        // A full refresh is needed because these rows sit in a plain list that no differ watches.
        notifyDataSetChanged()
    }

    /** The games among a modal selection list's rows. */
    fun getSelected(): List<Game> = (source as List<*>).filterIsInstance<Game>()

    /**
     * The differ modes count currentList, which changes only after a diff completes, so right
     * after submitList the count can still show the previous list's size.
     */
    public override fun getItemCount(): Int {
        when (viewType) {
            0 -> return (items as AsyncListDiffer<*>).currentList.size
            1 -> return (items as AsyncListDiffer<*>).currentList.size
            2 -> return (source as ArrayList<*>).size
            3 -> return (items as List<*>).size
            else -> return (items as AsyncListDiffer<*>).currentList.size
        }
    }

    public override fun getItemViewType(position: Int): Int {
        when (viewType) {
            // A real ListItem gets row type 1 and any other row, such as null, gets 0;
            // onCreateViewHolder maps these to the item and section layouts.
            2 -> return if ((source as ArrayList<ListItem?>)[position] is ListItem) 1 else 0
            // ComputerAutoUI rows get type 1 for the auto card; every other row, including
            // ComputerModel and null placeholders, gets type 2 for the list item.
            4 -> return if ((items as AsyncListDiffer<*>).currentList[position] is ComputerAutoUI) 1 else 2
        }
        // Every other mode uses the default single row type, 0.
        return super.getItemViewType(position)
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val gameViewHolder = holder as GameViewHolder
                val serverItem = (items as AsyncListDiffer<*>).currentList[position] as GameModel
                gameViewHolder.getBinding().setModel(serverItem)
                // The click listener is set again on each bind, so a recycled holder reports the
                // model now at this position.
                gameViewHolder.itemView.onClick {
                    (source as GameClickHandler)(serverItem)
                }
                return
            }
            // Server cards
            1 -> {
                val serverViewHolder = holder as ServerViewHolder
                val serverItem = (items as AsyncListDiffer<*>).currentList[position] as ServerAutoUI
                // Converts the servers ServerAutoUI into the television ServerAutoUI that the
                // binding takes, copying id, tariffId, price and type.
                serverViewHolder.binding.setModel(
                    ru.telvolin.mivivia_tv.television.servers.ServerAutoUI(serverItem.id, serverItem.tariffId, serverItem.price, serverItem.type)
                )
                serverViewHolder.itemView.onClick {
                    (source as ServerClickHandler)(serverItem)
                }
                return
            }
            2 -> {
                val groupViewHolder = holder as GroupViewHolder
                val view = groupViewHolder.binding
                val listItemViewHolder = groupViewHolder.adapter
                // Reads the row through the holder's adapter and not through this adapter's own
                // source.
                val serverItem: ListItem? = (listItemViewHolder.source as ArrayList<ListItem?>)[position]
                if (view is ItemMtsModalSelectBinding) {
                    if (serverItem is ListItem) {
                        val container = view.container
                        container.title = serverItem.title
                        container.subtitle = serverItem.subtitle
                        container.titlesInvertedMode = serverItem.titlesInvertedMode
                        // Checked rows get the selection drawable and all other rows the id 0.
                        container.rightIcon = if (serverItem.isChecked) R.drawable.ic_mts_modal_select_selection else 0
                        // A new listener is built on each bind so that it carries the row's
                        // current position.
                        container.setOnClickListener(ItemClickListener(listItemViewHolder, serverItem, position))
                    }
                } else if (view is ItemMtsModalSelectSectionBinding) {
                    serverItem as? ModalSelection.Section
                }
                return
            }

            // Promo codes
            3 -> {
                // itemView is the PromoCodeView that onCreateViewHolder built for this holder.
                val promoCodeView = (holder as PromoViewHolder).itemView as PromoCodeView
                val promoCode = (items as List<PromoCode?>)[position]
                val context = source as Context
                // Both animations are loaded on each bind and captured by the listener: gaining
                // focus plays scale_in and losing it plays scale_out.
                val scaleInAnim = AnimationUtils.loadAnimation(context, R.anim.scale_in)
                val scaleOutAnim = AnimationUtils.loadAnimation(context, R.anim.scale_out)
                promoCodeView.onFocusChangeListener =
                    View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                        if (hasFocus) {
                            v!!.startAnimation(scaleInAnim)
                        } else {
                            v!!.startAnimation(scaleOutAnim)
                        }
                    }
                promoCodeView.updateUi(promoCode)
                return
            }
            else -> {
                // The holder class chosen from the row type (1 for ComputerViewHolder, 2 for
                // ComputersListViewHolder) decides how the row is read.
                if (holder is ComputersListViewHolder) {
                    val item = (items as AsyncListDiffer<*>).currentList[position]
                    // A null placeholder row gives a null model, which the binding receives
                    // unchanged.
                    val model = item as? ComputerModel
                    holder.binding.setComputer(model)
                    // With no model the click action is null, and that value is passed on to
                    // onClick, so placeholder rows get no computer click.
                    val clickAction: (() -> Unit)? = if (model != null) {
                        { (source as ComputersFragmentCallback).onComputerClick(model) }
                    } else {
                        null
                    }
                    holder.binding.root.onClick(clickAction)
                    // Only for Steam computers with no linked account: the need_steam view loses
                    // all its constraints and the title's left margin becomes 8 pixels.
                    if (model != null && !model.isAccountLinked && model.platform == "steam") {
                        // clone copies the layout's current constraints, so applyTo changes only
                        // the cleared need_steam view.
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(holder.binding.root as ConstraintLayout)
                        constraintSet.clear(R.id.need_steam)
                        constraintSet.applyTo(holder.binding.root as ConstraintLayout)
                        val params = holder.binding.titleView.layoutParams as ConstraintLayout.LayoutParams
                        params.setMargins(8, 0, 0, 0)
                        holder.binding.titleView.layoutParams = params
                    }
                } else if (holder is ComputerViewHolder) {
                    val model = (items as AsyncListDiffer<*>).currentList[position] as ComputerAutoUI

                    // MIN, OPTIMAL and MAX_POWER map to string ids; PLACEHOLDER gets null, and the
                    // placeholder branch below never reads it.
                    val serverTitlesRes: Int? = when (model.type) {
                        ComputerType.MIN -> R.string.best_price
                        ComputerType.OPTIMAL -> R.string.gamers_choice
                        ComputerType.MAX_POWER -> R.string.powerful
                        else -> null
                    }
                    val serverDescrRes: Int? = when (model.type) {
                        ComputerType.MIN -> R.string.best_price_server_description
                        ComputerType.OPTIMAL -> R.string.this_server_is_played_more_often
                        ComputerType.MAX_POWER -> R.string.powerful_server_description
                        else -> null
                    }
                    // The when must cover every type because it has no else, so PLACEHOLDER maps
                    // to -1, which is never set because placeholders skip setImageResource.
                    val serverImgRes: Int = when (model.type) {
                        ComputerType.MIN -> R.drawable.glass_server__best_price
                        ComputerType.OPTIMAL -> R.drawable.glass_server__optimal
                        ComputerType.MAX_POWER -> R.drawable.glass_server__high_power
                        ComputerType.PLACEHOLDER -> -1
                    }
                    // Placeholders show the skeleton, hide the content, blank both texts and
                    // remove the click, so a recycled holder keeps no earlier title or click.
                    if (model.type == ComputerType.PLACEHOLDER) {
                        holder.binding.computerSkeleton.visibility = View.VISIBLE
                        holder.binding.computerContent.visibility = View.GONE
                        holder.binding.computerTitle.text = ""
                        holder.binding.computerDescription.text = ""
                        holder.binding.root.onClick(null)
                    } else {
                        // The !! on the title and description ids holds here, because only
                        // PLACEHOLDER maps them to null. The price goes through toString into the
                        // computer_price string.
                        holder.binding.computerSkeleton.visibility = View.GONE
                        holder.binding.computerContent.visibility = View.VISIBLE
                        (holder.binding.computerImage).setImageResource(serverImgRes)
                        (holder.binding.computerTitle).text = holder.view.resources.getString(serverTitlesRes!!)
                        (holder.binding.computerDescription).text = holder.view.resources.getString(serverDescrRes!!)
                        (holder.binding.computerPrice).text = holder.view.resources.getString(
                            R.string.computer_price,
                            model.price.toString()
                        )
                        holder.binding.root.onClick {
                            (source as ComputersFragmentCallback).onAutoComputerClick(model)
                        }
                    }
                }
                // A holder of any other class gets nothing bound.
                return
            }
        }
    }

    /**
     * The switch uses this.viewType (the mode), while the parameter viewType is the row type from
     * getItemViewType.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> return GameViewHolder(
                CardGameTvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            1 -> {
                val binding = CardComputerAutoTvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ServerViewHolder(binding)
            }
            2 -> {
                val inflater = LayoutInflater.from(parent.context)
                // Row type 0 (a row that is not a ListItem) inflates the section layout; any other
                // type inflates the selectable item layout.
                val root: ViewBinding = if (viewType == 0) {
                    ItemMtsModalSelectSectionBinding.inflate(inflater, parent, false)
                } else {
                    ItemMtsModalSelectBinding.inflate(inflater, parent, false)
                }
                return GroupViewHolder(this, root)
            }

            // Promo rows are PromoCodeView instances built in code from the stored Context, not
            // inflated from XML.
            3 -> return PromoViewHolder(PromoCodeView(source as Context))
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                // Row type 1 gets the auto computer card and row type 2 gets the list item layout.
                if (viewType == 1) {
                    val view = inflater.inflate(R.layout.card_computer_auto_phone, parent, false)
                    val computerViewHolder: ComputerViewHolder = ComputerViewHolder(view)
                    return computerViewHolder
                } else if (viewType == 2) {
                    val view = inflater.inflate(R.layout.computers_list_item, parent, false)
                    val computersListViewHolder: ComputersListViewHolder = ComputersListViewHolder(view)
                    return computersListViewHolder
                }
                // Reached only for a computers row type other than 1 or 2, which getItemViewType
                // never returns.
                throw IllegalArgumentException("Unsupported view type")
            }
        }
    }

    /**
     * Only promo views are reset: their UI, any running animation and the focus listener are
     * cleared, so a reused view holds no old code or focus handler.
     */
    public override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (viewType) {
            3 -> {
                val promoCodeView = (holder as PromoViewHolder).itemView as PromoCodeView
                promoCodeView.clearUi()
                promoCodeView.clearAnimation()
                promoCodeView.onFocusChangeListener = null
                return
            }
        }
        return
    }
}
