/*
 * Renders one preset-tier card for a Leanback row. The constructor inflates the layout with the
 * skeleton showing. updateUi fills the text, icon, click and focus handlers from a ComputerAutoUI,
 * then swaps the skeleton for the content. clearUi reverts all of that, so the two calls alternate
 * as a recycled card is bound and unbound.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import java.text.DecimalFormat
import ru.telvolin.mivivia_tv.R

class ComputerAutoView(context: Context, attrs: AttributeSet?) : BaseCardView(context, attrs) {

    /**
     * Both animations are loaded once per card and reused, so every focus gain or loss only
     * restarts one of these two.
     */
    private val scaleInAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_in)
    private val scaleOutAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_out)
    private var skeleton: LinearLayout
    private var content: LinearLayout

    private val icon: ImageView
    private val name: TextView
    private val description: TextView
    private val price: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.card_computer_auto_phone, this)
        setBackgroundColor(Color.TRANSPARENT)
        foregroundGravity = Gravity.CENTER_VERTICAL

        // requireViewById throws if the inflated layout lacks the id, so all six ids must exist in
        // card_computer_auto_phone.
        skeleton = requireViewById(R.id.computer_skeleton)
        content = requireViewById(R.id.computer_content)
        icon = requireViewById(R.id.computer_icon)
        name = requireViewById(R.id.computer_name)
        description = requireViewById(R.id.computer_description)
        price = requireViewById(R.id.computer_price)

        // Lets the card take D-pad focus, which drives the scale animation and selected state set
        // up in updateUi.
        isFocusable = true
    }

    fun updateUi(model: ComputerAutoUI, onClickListener: View.OnClickListener) {
        // The type picks the title, description and icon below; PLACEHOLDER gives empty text.
        name.text = when (model.type) {
            ComputerAutoUI.Type.MIN -> resources.getString(R.string.best_price)
            ComputerAutoUI.Type.OPTIMAL -> resources.getString(R.string.gamers_choice)
            ComputerAutoUI.Type.MAX_POWER -> resources.getString(R.string.powerful)
            ComputerAutoUI.Type.PLACEHOLDER -> ""
        }
        description.text = when (model.type) {
            ComputerAutoUI.Type.MIN -> resources.getString(R.string.best_price_server_description)
            ComputerAutoUI.Type.OPTIMAL -> resources.getString(R.string.this_server_is_played_more_often)
            ComputerAutoUI.Type.MAX_POWER -> resources.getString(R.string.powerful_server_description)
            ComputerAutoUI.Type.PLACEHOLDER -> ""
        }

        val drawable = when (model.type) {
            ComputerAutoUI.Type.MIN -> R.drawable.glass_server__best_price
            ComputerAutoUI.Type.OPTIMAL -> R.drawable.glass_server__optimal
            ComputerAutoUI.Type.MAX_POWER -> R.drawable.glass_server__high_power
            ComputerAutoUI.Type.PLACEHOLDER -> -1
        }

        // The price goes into the computer_price format string via BigDecimal.toString, not
        // through decimalFormat.
        price.text = context.resources.getString(R.string.computer_price, model.price.toString())
        icon.setImageResource(drawable)

        // обрабатываем клик
        setOnClickListener(onClickListener)

        // установка анимации, при получении/смены фокуса
        setOnFocusChangeListener { _, hasFocus ->
            post {
                // Posted to the view's queue so the animation starts on a later pass instead of
                // inside the focus callback, while the selected state below changes at once.
                startAnimation(
                    if (hasFocus) scaleInAnimation else scaleOutAnimation
                )
            }
            isSelected = hasFocus
        }

        // Content is shown only after every field is set, so the skeleton never gives way to a
        // half-filled card.
        skeleton.visibility = View.GONE
        content.visibility = View.VISIBLE
    }

    fun clearUi() {
        skeleton.visibility = View.VISIBLE
        content.visibility = View.GONE

        name.text = ""
        price.text = ""
        description.text = ""
        icon.setImageDrawable(null)
        setOnClickListener(null)
        // Dropping both listeners keeps a recycled card from firing the previous model's click
        // action or focus animation.
        onFocusChangeListener = null
    }

    companion object {
        /**
         * Allows up to two fraction digits, forces none and adds no grouping, so 1234.567 formats
         * as 1234.57 and 3.0 as 3.
         */
        val decimalFormat: DecimalFormat = DecimalFormat().apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
            isGroupingUsed = false
        }
    }
}
