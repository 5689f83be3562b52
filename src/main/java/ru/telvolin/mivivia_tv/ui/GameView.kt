/*
 * Shows a game as a focusable leanback card from card_game, with a skeleton while unbound and a
 * title, price, online-save marker and cover image once bound. updateUi cancels any earlier cover
 * load, stores the model, fills the texts, wires click and focus-scale handling, and enqueues a
 * Coil request whose success callback swaps in the image. clearUi cancels the load, restores the
 * skeleton and resets the image to the no_game_review drawable. Between them, the two methods keep
 * a reused card from showing a stale cover.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.leanback.widget.BaseCardView

import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target

import java.text.DecimalFormat

import ru.telvolin.mivivia_tv.R

class GameView(context: Context, manualFocusListener: Boolean = false) :
    BaseCardView(context) {

    companion object {
        /**
         * One formatter is shared by all cards: up to two fraction digits, none forced, and no
         * grouping, so 59.0 prints as 59 and 59.499 as 59.5.
         */
        private var decimalFormat: DecimalFormat = DecimalFormat()

        init {
            decimalFormat.maximumFractionDigits = 2
            decimalFormat.minimumFractionDigits = 0
            decimalFormat.isGroupingUsed = false
        }
    }

    private val scaleInAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.scale_in)
    private val scaleOutAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.scale_out)
    private var model: GameModel? = null
    private var imageRequest: Disposable? = null

    private val skeleton: RelativeLayout
    private val content: RelativeLayout
    private val mainImage: ImageView
    private val title: TextView
    private val price: TextView
    private val savesOnline: View
    private val metacritic: TextView

    private var initialHeight: Int? = null
    private var initialWidth: Int? = null

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.card_game, this)
        setBackgroundColor(Color.TRANSPARENT)
        foregroundGravity = Gravity.CENTER_VERTICAL

        skeleton = findViewById(R.id.game_skeleton)
        content = findViewById(R.id.game_content)
        mainImage = findViewById(R.id.game_image)
        title = findViewById(R.id.game_name)
        price = findViewById(R.id.game_price)
        savesOnline = findViewById(R.id.game_save_support)
        metacritic = findViewById(R.id.metacritic_value)

        // The listener set here stays active only until updateUi or clearUi assigns its own, and
        // the initial redraw is posted rather than run inside the constructor.
        if (manualFocusListener) {
            onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) setSelectedState() else setNotSelectedState()
            }

            post { setNotSelectedState() }
        }

        isFocusable = true
    }

    fun updateUi(gameInputModel: GameModel?, onClick: OnClickListener) {
        // Cancelling first keeps a slow load for the previous model from landing on this card
        // after it shows another game.
        imageRequest?.dispose()
        imageRequest = null
        model = gameInputModel

        if (gameInputModel != null) {
            title.text = gameInputModel.name
            price.text = context.resources
                .getString(R.string.game_price, decimalFormat.format(gameInputModel.price))
            // INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
            // between cards with and without online saves.
            savesOnline.visibility = if (gameInputModel.savesOnline) View.VISIBLE else View.INVISIBLE

            setOnClickListener(onClick)
            onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
                v.post { v.startAnimation(if (hasFocus) scaleInAnimation else scaleOutAnimation) }
                v.isSelected = hasFocus
            }

            model?.imageUrl?.let {
                // The stored URL gets the https: scheme prepended, so the model is expected to
                // hold it without a scheme. onStart and onError do nothing, leaving whatever the
                // image view already shows, such as the placeholder set by clearUi.
                val request = ImageRequest.Builder(context)
                    .data("https:" + model!!.imageUrl!!)
                    .target(object : Target {
                        override fun onStart(placeholder: Drawable?) {
                        }

                        override fun onError(error: Drawable?) {
                        }

                        override fun onSuccess(result: Drawable) {
                            mainImage.setImageDrawable(result)
                            mainImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                    })
                    .build()
                // Loading is asynchronous; the request is kept so it can be disposed when the view
                // is rebound to another model or cleared.
                imageRequest = Coil.imageLoader(context).enqueue(request)
            }

            skeleton.visibility = View.INVISIBLE
            content.visibility = View.VISIBLE
        } else {
            clearUi()
        }
    }

    fun clearUi() {
        imageRequest?.dispose()
        imageRequest = null
        content.visibility = View.INVISIBLE
        skeleton.visibility = View.VISIBLE

        title.text = ""
        price.text = ""
        savesOnline.visibility = View.INVISIBLE
        metacritic.text = ""
        metacritic.visibility = View.INVISIBLE
        setOnClickListener(null)
        onFocusChangeListener = null
        // The fallback drawable uses CENTER_INSIDE while loaded covers switch to CENTER_CROP, so
        // each bind or clear sets the scale type together with the image.
        mainImage.setImageResource(R.drawable.no_game_review)
        mainImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    private fun setNotSelectedState() {
        invalidate()
    }

    private fun setSelectedState() {
        invalidate()
    }
}
