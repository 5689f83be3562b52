/*
 * Serves three kinds of lists from one adapter, picked by the constructor into mode: computers
 * (0), games (1) or payment methods (2). The untyped context, items and action fields are reused
 * per mode and cast back in every callback. Each method therefore branches on mode and must agree
 * with the constructor that set it. Modes 0 and 1 read the list handed in at construction, while
 * mode 2 reads the current list of an ItemDiffer built over this adapter. onCreateViewHolder makes
 * the card for the mode, onBindViewHolder fills it from the item at the position, and
 * onViewRecycled resets card views before they are reused.
 */
package app.session

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.mivivia.coroutines.ActionClickListener2
import app.mivivia.coroutines.ClickAction
import app.gamepad3.FocusChangeListener
import app.gamepad3.ItemDiffCallback
import app.mapping.ViewUtils
import app.mivivia.coroutines.DispatchFunction
import app.ui.accessibility.BaseViewHolder
import app.ui.accessibility.ItemDiffer
import app.ui.accessibility.StateFlowAdapter
import app.ui.paymentmethods.PaymentMethodClickListener
import app.ui.paymentmethods.PaymentMethodSelectionHandler
import app.ui.paymentmethods.PaymentMethodViewHolder
import coil.Coil
import coil.request.ImageRequest
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.model.PaymentMethod
import ru.telvolin.mivivia_tv.ui.GameModel

class ItemAdapter : StateFlowAdapter {
    /**
     * Computer mode shows the given list as it is, and the list's size is the item count.
     */
    constructor(context: Context, computers: List<ComputerModel>, action: DispatchFunction) : super() {
        mode = 0
        this.context = context
        this.items = computers
        this.action = action
    }

    /**
     * Game mode keeps the click function in action; binding a game builds an ActionClickListener2
     * from this adapter and the game.
     */
    constructor(context: Context, games: List<GameModel>, onClick: Function1<GameModel, Unit>) : super() {
        mode = 1
        this.context = context
        this.items = games
        this.action = onClick
    }

    /**
     * Payment-method mode stores the two handlers in the context and items fields, and action
     * becomes an ItemDiffer over this adapter whose current list supplies every item.
     */
    constructor(itemClickCallback: PaymentMethodSelectionHandler, removeClickCallback: PaymentMethodSelectionHandler) : super() {
        mode = 2
        this.context = itemClickCallback
        this.items = removeClickCallback
        this.action = ItemDiffer(this, ItemDiffCallback(7))
    }

    /**
     * Mode 2 counts the ItemDiffer's current list rather than items, because in that mode items
     * holds a handler.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> {
                (items as List<ComputerModel>).size
            }

            1 -> {
                (items as List<GameModel>).size
            }

            else -> {
                (action as ItemDiffer<PaymentMethod>).currentList.size
            }
        }
    }

    public override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val computerView = holder.itemView as ComputerView
                val computer: ComputerModel? = (items as List<ComputerModel?>).get(position)
                val animation = AnimationUtils.loadAnimation(this.context as Context, R.anim.scale_in)
                val animation1 = AnimationUtils.loadAnimation(this.context as Context, R.anim.scale_out)
                // The scale animations are loaded fresh on each bind; for a non-null computer this
                // listener is replaced further down by a FocusChangeListener.
                computerView.setOnFocusChangeListener(FocusAnimationListener(animation, animation1, 0))
                val onClick = ClickAction(4)
                val progressContainer = computerView.progressContainer
                val costText = computerView.costText
                val bottomLayout = computerView.bottomLayout
                val format = ComputerView.PRICE_FORMAT
                val rightCard = computerView.rightCard
                val actionsText = computerView.actionsText
                val dateText = computerView.dateText
                val leftCard = computerView.leftCard
                if (computer == null) {
                    computerView.clear()
                } else {
                    val ping = computer.autoPing
                    val value = computer.priceWithDiscount
                    val value2 = computer.price

                    computerView.titleText.setText(computer.name)
                    // Equal prices show a single price line. Otherwise, with price 100 and
                    // priceWithDiscount 80, costText shows 100 struck through, bonusText shows 80,
                    // and the bottom layout takes the place of dateText.
                    if (value == value2) {
                        dateText.setText(computerView.context.resources.getString(R.string.computer_price, format.format(value2)))
                        dateText.setVisibility(View.VISIBLE)
                        bottomLayout.setVisibility(View.GONE)
                    } else {
                        costText.setText(computerView.context.resources.getString(R.string.computer_price, format.format(value2)))
                        computerView.bonusText.setText(computerView.context.resources.getString(R.string.computer_price, format.format(value)))
                        // Sets the paint flags to strike-through alone, replacing any other flags
                        // on costText.
                        costText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                        dateText.setVisibility(View.GONE)
                        bottomLayout.setVisibility(View.VISIBLE)
                    }
                    computerView.durationText.setText(computer.cpu)
                    computerView.statusText.setText(computer.gpu)
                    computerView.priceLayout.setVisibility(View.VISIBLE)
                    // A ping of 0 or below counts as unmeasured, and INVISIBLE rather than GONE
                    // keeps the row's space. A ping of 35 is passed to ping_value as "35".
                    if (ping > 0) {
                        computerView.resultText.setText(computerView.context.resources.getString(R.string.ping_value, ping.toString()))
                        progressContainer.setVisibility(View.VISIBLE)
                    } else {
                        progressContainer.setVisibility(View.INVISIBLE)
                    }
                    // With no game, the launcher line and both cards are hidden, and detailsLayout
                    // is left as it was.
                    if (computer.game == null) {
                        actionsText.setVisibility(View.GONE)
                        leftCard.setVisibility(View.GONE)
                        rightCard.setVisibility(View.GONE)
                    } else {
                        val launcher = computer.launcher
                        // Only two launcher values are known; any other value, null included,
                        // gives an empty text, which hides the launcher line and both cards.
                        val launcherText: String = if (launcher == "steam") {
                            computerView.resources.getString(R.string.steam_launchers)
                        } else if (launcher == "user") {
                            computerView.resources.getString(R.string.other_launchers)
                        } else {
                            ""
                        }
                        if (launcherText.length == 0) {
                            actionsText.setVisibility(View.GONE)
                            leftCard.setVisibility(View.GONE)
                            rightCard.setVisibility(View.GONE)
                        } else {
                            actionsText.setText(launcherText)
                        }
                        // These hides run even when the launcher text was empty. Between them at
                        // most one card stays visible: the right one only when needSteamAccount is
                        // true, the left one only when it is false and saveSupport is true.
                        if (!computer.saveSupport) {
                            leftCard.setVisibility(View.GONE)
                        }
                        if (computer.needSteamAccount) {
                            leftCard.setVisibility(View.GONE)
                        } else {
                            rightCard.setVisibility(View.GONE)
                        }
                        computerView.detailsLayout.setVisibility(View.VISIBLE)
                    }
                    // Click and focus handlers are set only for a present computer, and the
                    // placeholder gives way to the content last, after every field is filled.
                    computerView.setOnClickListener(onClick)
                    computerView.setOnFocusChangeListener(FocusChangeListener(3, computerView))
                    computerView.placeholderLayout.setVisibility(View.INVISIBLE)
                    computerView.contentLayout.setVisibility(View.VISIBLE)
                }
            }

            1 -> {
                val cardView = holder.itemView as GameView
                val game: GameModel? = (items as List<GameModel?>).get(position)
                val animation9 = AnimationUtils.loadAnimation(this.context as Context, R.anim.scale_in)
                val animation3 = AnimationUtils.loadAnimation(this.context as Context, R.anim.scale_out)
                // As in mode 0, this listener is replaced further down for a present game; for a
                // null game, reset() clears it.
                cardView.setOnFocusChangeListener(FocusAnimationListener(animation9, animation3, 1))

                // This is null for an empty slot, so no listener object is built without a game.
                val onClick2 = game?.let { ActionClickListener2(this, 10, it) }
                cardView.game = game
                if (game != null) {
                    cardView.infoGroup.setVisibility(if (game.supportGamepad) View.VISIBLE else View.GONE)
                    cardView.lockImage.setVisibility(if (!game.supportGamepad) View.VISIBLE else View.GONE)
                    cardView.supportPcView.setVisibility(if (!game.supportGamepad) View.VISIBLE else View.GONE)
                    cardView.nameView.setText(game.name)
                    cardView.priceView.setText(cardView.context.resources.getString(R.string.game_price, GameView.PRICE_FORMAT.format(game.price)))
                    cardView.saveSupportView.setVisibility(if (game.savesOnline) View.VISIBLE else View.INVISIBLE)

                    // Only games with gamepad support become clickable; the others show the lock
                    // image and PC-support text set above.
                    if (game.supportGamepad) {
                        cardView.setOnClickListener(onClick2)
                    }
                    cardView.setOnFocusChangeListener(FocusInvalidateListener(cardView, 1))

                    // Reads the imageUrl just stored on the card, and the loaded image goes to
                    // GameImageTarget with no placeholder, error or fallback drawable. Because
                    // "https:" is prepended, the stored URL is expected to start with "//".
                    if (cardView.game?.imageUrl != null) {
                        val request: ImageRequest = ImageRequest.Builder(cardView.context)
                            .data("https:" + cardView.game!!.imageUrl!!)
                            .target(GameImageTarget(cardView))
                            .placeholder(null as android.graphics.drawable.Drawable?)
                            .error(null as android.graphics.drawable.Drawable?)
                            .fallback(null as android.graphics.drawable.Drawable?)
                            .build()
                        Coil.imageLoader(cardView.context).enqueue(request)
                    }

                    cardView.skeletonLayout.setVisibility(View.INVISIBLE)
                    cardView.contentLayout.setVisibility(View.VISIBLE)
                } else {
                    cardView.reset()
                }
            }

            else -> {
                val holder2 = holder as PaymentMethodViewHolder
                val binding = holder2.binding
                val item: PaymentMethod? = (action as ItemDiffer<PaymentMethod>).currentList.get(position)

                if (item != null) {
                    // The first true flag in this order picks the icon, and a card with none set
                    // gets the generic bank-card icon. Each flag is unwrapped with !!, so a null
                    // flag throws before any later flag is read.
                    val typeIconRes = when {
                        item.isMir!! -> R.drawable.ic_mir
                        item.isVisa!! -> R.drawable.ic_visa
                        item.isMasterCard!! -> R.drawable.ic_mastercard
                        else -> R.drawable.ic_new_bank_card_size_24_style_outline
                    }

                    (binding.quaternary as android.widget.TextView).setText(item.panLast5)
                    (binding.quaternary as View).setVisibility(View.VISIBLE)
                    (binding.tertiary as View).setVisibility(if (item.isDefault == 1) View.VISIBLE else View.GONE)
                    (binding.secondary as android.widget.ImageView).setImageResource(typeIconRes)
                    (binding.secondary as View).setVisibility(View.VISIBLE)
                    (binding.primary as View).setVisibility(View.VISIBLE)
                }

                // The default method cannot be selected again
                val itemClickListener = if (item != null && item.isDefault != 1) {
                    PaymentMethodClickListener(this, item, 0)
                } else {
                    null
                }

                // Any present item gets a remove listener. For a null item both listeners become
                // null, which clears the handlers left from the row's previous item.
                val deleteClickListener = if (item != null) {
                    PaymentMethodClickListener(this, item, 1)
                } else {
                    null
                }

                (binding.cache as View).setOnClickListener(itemClickListener)
                (binding.primary as View).setOnClickListener(deleteClickListener)
            }
        }
    }

    /**
     * viewType is ignored, because every row of an adapter has the card type of its mode.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        when (mode) {
            0 -> {
                val cardView = ComputerView(this.context as Context)
                return ItemViewHolder(cardView)
            }

            1 -> {
                val cardView2 = GameView(this.context as Context)
                return ButtonViewHolder(cardView2)
            }

            else -> {
                // attachToRoot is false because the list attaches the row itself, while inflating
                // against parent still applies its layout parameters.
                val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_method_item, parent, false)
                return PaymentMethodViewHolder(view)
            }
        }

    }


    /**
     * Card views are reset to their placeholder, their running animation is stopped and their
     * focus listener is removed, so a pooled card neither shows nor animates its old item.
     * Payment-method rows need nothing here, because binding replaces both of their listeners.
     */
    public override fun onViewRecycled(holder: BaseViewHolder) {
        when (mode) {
            0 -> {
                val cardView = holder.itemView as ComputerView
                cardView.clear()
                cardView.clearAnimation()
                cardView.setOnFocusChangeListener(null)
            }

            1 -> {
                val cardView2 = holder.itemView as GameView
                cardView2.reset()
                cardView2.clearAnimation()
                cardView2.setOnFocusChangeListener(null)
            }

            else -> {
            }
        }

        return
    }

    // 0: computers, 1: games, 2: payment methods
    val mode: Int
    /**
     * Holds the Context in modes 0 and 1, and the item-click handler in mode 2.
     */
    val context: Any
    /**
     * Holds the list in modes 0 and 1, and removeClickCallback in mode 2.
     */
    val items: Any
    /**
     * Holds the computer DispatchFunction or the game click function in modes 0 and 1, and the
     * ItemDiffer that owns the payment-method list in mode 2.
     */
    val action: Any
}
