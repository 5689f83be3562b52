/*
 * Defines the game card the adapter shows for each game. Construction inflates card_game into the
 * view and caches its child views so that binding can fill them directly. The adapter sets the
 * game, the texts and the visibilities when it binds a card. It calls reset() to put the card back
 * in its skeleton placeholder state, both for an empty slot and when the view is recycled. Every
 * card formats its price with the one shared PRICE_FORMAT.
 */
package app.session

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.leanback.widget.d_2
import app.mivivia.coroutines.ActionTask
import java.text.DecimalFormat
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.ui.GameModel

class GameView(context: Context) : d_2(0, context) {
    var game: GameModel? = null
    val showAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.scale_in)
    val hideAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.scale_out)
    val skeletonLayout: RelativeLayout
    val contentLayout: RelativeLayout
    val imageView: ImageView
    val nameView: TextView
    val priceView: TextView
    val saveSupportView: View
    val metacriticView: TextView
    val infoGroup: ViewGroup
    val supportPcView: TextView
    val lockImage: ImageView

    init {
        LayoutInflater.from(this.getContext()).inflate(R.layout.card_game, this)
        this.setBackgroundColor(0)
        this.setForegroundGravity(16)
        this.skeletonLayout = this.findViewById<RelativeLayout>(R.id.game_skeleton)
        this.contentLayout = this.findViewById<RelativeLayout>(R.id.game_content)
        this.imageView = this.findViewById<ImageView>(R.id.game_image)
        this.nameView = this.findViewById<TextView>(R.id.game_name)
        this.priceView = this.findViewById<TextView>(R.id.game_price)
        this.saveSupportView = this.findViewById<View>(R.id.game_save_support)
        this.metacriticView = this.findViewById<TextView>(R.id.metacritic_value)
        this.infoGroup = this.findViewById<ViewGroup>(R.id.game_info)
        this.supportPcView = this.findViewById<TextView>(R.id.supportOnPcTextView)
        this.lockImage = this.findViewById<ImageView>(R.id.lockImage)
        // Binding a game replaces this listener and reset() clears it, so it only applies before
        // the first bind.
        this.setOnFocusChangeListener(FocusInvalidateListener(this, 0))
        // Queued with post, so the task runs later on the view's thread rather than during
        // construction.
        this.post(ActionTask(15, this))
        this.setFocusable(true)
    }

    /**
     * Shows the skeleton and removes both the click and focus listeners, so a card left without a
     * game does not keep handlers from its previous game.
     */
    fun reset() {
        this.contentLayout.visibility = View.INVISIBLE
        this.skeletonLayout.visibility = View.VISIBLE
        this.nameView.text = ""
        this.priceView.text = ""
        this.saveSupportView.visibility = View.INVISIBLE
        this.metacriticView.text = ""
        this.metacriticView.visibility = View.INVISIBLE
        this.setOnClickListener(null as View.OnClickListener?)
        this.setOnFocusChangeListener(null as View.OnFocusChangeListener?)
        this.imageView.setImageResource(R.drawable.no_game_review)
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
    }

    companion object {
        /**
         * Allows up to two fraction digits, forces none and uses no grouping, so 1500 prints as
         * "1500" and 12.5 as "12.5"; the decimal separator follows the default locale.
         */
        val PRICE_FORMAT: DecimalFormat

        init {
            val instance = DecimalFormat()
            instance.setMaximumFractionDigits(2)
            instance.setMinimumFractionDigits(0)
            instance.isGroupingUsed = false
            PRICE_FORMAT = instance
        }
    }
}
