/*
 * Binds paged items to RecyclerView cards in one of two modes chosen by the constructor: game
 * cards from GameModel items, or computer cards from ServerUI items. The mode field picks the
 * holder in onCreateViewHolder and the cast and binding in onBindViewHolder, while getItemViewType
 * always reports 0, so each mode uses one layout. Clicks go through the shared clickListener,
 * which each secondary constructor sets from its handler.
 */
package games.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.gamepad3.ItemDiffCallback
import app.mapping.attachClickListener
import app.ui.binding.ComputerItemBinding
import ru.telvolin.mivivia_tv.databinding.CardGameTvBinding
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.ui.GameModel
import servers.ServerKind
import servers.ServerSelectListener
import servers.ServerUI
import servers.ServerViewHolder2 as ServerViewHolder

/**
 * Used alone, the primary constructor leaves game mode with no click listener; the secondary
 * constructors set both mode and listener.
 */
class CardAdapter(diffCallback: DiffUtil.ItemCallback<Any>) :
    PagingDataAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {
    // 0 binds game cards, 1 binds computer cards
    private var viewType = 0
    /**
     * Nullable, so clicks are ignored while no listener is set; it is called with the bound item.
     */
    var clickListener: ((Any) -> Unit)? = null

    constructor(clickHandler: GameClickHandler) : this(ItemDiffCallback(2)) {
        // The handler receives the clicked item cast back to GameModel.
        this.clickListener = { clickHandler(it as GameModel?) }
    }

    internal constructor(listener: ServerSelectListener) : this(ItemDiffCallback(4)) {
        this.viewType = 1
        // Stored directly as the click callback, so ServerSelectListener must be usable as an
        // (Any) -> Unit.
        this.clickListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        when (viewType) {
            0 -> {
                // These casts only check that the item fits the mode, throwing ClassCastException
                // otherwise; null passes, and the results are unused.
                getItem(position) as GameModel?
            }
            else -> {
                getItem(position) as ServerUI?
            }
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val gameHolder = holder as GameViewHolder
                // The item can be null, for example a paging placeholder, in which case the
                // binding gets a null model.
                val _data = getItem(position) as GameModel?
                val _binding = gameHolder.getBinding()
                _binding.apply {
                    this.setModel(_data)
                    // Applies the model immediately instead of on the next frame, so a recycled
                    // card does not briefly show the previous item.
                    executePendingBindings()
                }
                // Only gamepad-supported games react to a click. The listener is replaced on every
                // bind so a recycled holder never keeps one from an earlier item.
                gameHolder.itemView.attachClickListener {
                    if (_data != null && _data.supportGamepad) {
                        clickListener?.invoke(_data)
                    }
                }
            }
            else -> {
                val serverHolder = holder as ServerViewHolder
                val _data = getItem(position) as ServerUI?
                if (_data != null) {
                    val _binding = serverHolder.binding
                    _binding.apply {
                        // Exactly one layout is visible: PLACEHOLDER items show the skeleton, and
                        // every other kind shows the content.
                        contentLayout.visibility = if (_data.type == ServerKind.PLACEHOLDER) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        skeletonLayout.visibility = if (_data.type != ServerKind.PLACEHOLDER) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        this.setComputer(_data)
                    }
                    // Unlike game cards, every non-null server item is clickable, including
                    // placeholders.
                    serverHolder.itemView.attachClickListener { clickListener?.invoke(_data) }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                // Only view type 0 exists, matching getItemViewType; anything else throws.
                when (viewType) {
                    0 -> {
                        return GameViewHolder(CardGameTvBinding.inflate(layoutInflater, parent, false))
                    }
                    else -> {
                        throw Throwable("ViewType ${viewType.toString()} not provided")
                    }
                }
            }
            else -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                when (viewType) {
                    0 -> {
                        // Computer cards inflate the layout directly and wrap the resulting root
                        // view in ComputerItemBinding.
                        return ServerViewHolder(ComputerItemBinding(layoutInflater.inflate(R.layout.card_computer_tv, parent, false)))
                    }
                    else -> {
                        throw Throwable("ViewType ${viewType.toString()} not provided")
                    }
                }
            }
        }
    }
}
