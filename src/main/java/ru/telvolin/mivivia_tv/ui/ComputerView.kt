/*
 * Renders one computer listing as a focusable leanback card inflated from card_computer, switching
 * between a skeleton placeholder and the real content. updateUi fills the name, the regular or
 * discounted price, CPU, GPU, ping and launcher labels from a ComputerModel, then wires click and
 * focus-scale handling; a null model falls through to clearUi. clearUi hides the content, shows
 * the skeleton, blanks the texts and sets the three labels back to VISIBLE, which updateUi relies
 * on because it only ever hides them. One DecimalFormat in the companion object formats every
 * price for all instances.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.leanback.widget.BaseCardView

import java.text.DecimalFormat

import ru.telvolin.mivivia_tv.R

class ComputerView(context: Context, attrs: AttributeSet?) : BaseCardView(context, attrs) {

    companion object {
        /**
         * Allows at most two and at least zero fraction digits, with no grouping, so 1500.0 prints
         * as 1500, 1234.5 as 1234.5 and 99.999 rounds to 100; the decimal separator follows the
         * default locale.
         */
        val decimalFormat: DecimalFormat

        init {
            decimalFormat = DecimalFormat()
            decimalFormat.maximumFractionDigits = 2
            decimalFormat.minimumFractionDigits = 0
            decimalFormat.isGroupingUsed = false
        }
    }

    private val scaleInAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.scale_in)
    private val scaleOutAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.scale_out)

    /**
     * Skeleton and content swap between VISIBLE and INVISIBLE, never GONE, so the card keeps its
     * measured size in both states.
     */
    private var skeleton: RelativeLayout
    private var content: RelativeLayout

    private var nameView: TextView
    private var priceView: TextView
    private var systemInfo: LinearLayout
    private var cpuView: TextView
    private var gpuView: TextView

    private var pingView: TextView
    private var pingContainer: ViewGroup

    private var labelsView: LinearLayout
    private var labelLauncherView: TextView
    private val labelSaveSupportView: CardView
    private var needSteamAccount: CardView
    private var priceContainer: LinearLayout
    private var priceOld: TextView
    private var priceNew: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.card_computer, this)
        setBackgroundColor(Color.TRANSPARENT)
        foregroundGravity = Gravity.CENTER_VERTICAL

        // requireViewById throws if card_computer lacks the id, so a mismatched layout fails here
        // at construction rather than later during binding.
        skeleton = this.requireViewById(R.id.computer_skeleton)
        content = this.requireViewById(R.id.computer_content)

        nameView = this.requireViewById(R.id.computer_name)
        priceView = this.requireViewById(R.id.computer_price)
        systemInfo = this.requireViewById(R.id.system_info)
        cpuView = this.requireViewById(R.id.cpu)
        gpuView = this.requireViewById(R.id.gpu)
        pingView = this.requireViewById(R.id.ping)
        pingContainer = this.requireViewById(R.id.ping_container)

        labelsView = this.requireViewById(R.id.labels)
        labelLauncherView = this.requireViewById(R.id.game_launcher)
        labelSaveSupportView = this.requireViewById(R.id.saves_support)
        needSteamAccount = this.requireViewById(R.id.need_steam_account)
        priceContainer = this.requireViewById(R.id.price_container)
        priceOld = this.requireViewById(R.id.computer_price_old)
        priceNew = this.requireViewById(R.id.computer_price_new)

        // Lets a TV remote move focus onto the card, which the focus listener set in updateUi
        // needs in order to fire.
        isFocusable = true
    }

    fun updateUi(model: ComputerModel?, onClickListener: OnClickListener) {
        if (model != null) {
            nameView.text = model.name

            // Equal prices show only priceView; otherwise both prices go in priceContainer, so
            // 1500 and 1200 become two computer_price strings with the old one struck through.
            if (model.newPrice == model.price) {
                priceView.text = context.resources
                    .getString(R.string.computer_price, decimalFormat.format(model.price))
                priceView.visibility = View.VISIBLE
                priceContainer.visibility = View.GONE
            } else {
                priceOld.text = context.resources
                    .getString(R.string.computer_price, decimalFormat.format(model.price))
                priceNew.text = context.resources
                    .getString(R.string.computer_price, decimalFormat.format(model.newPrice))
                priceOld.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                priceView.visibility = View.GONE
                priceContainer.visibility = View.VISIBLE
            }

            cpuView.text = model.cpu
            gpuView.text = model.gpu

            systemInfo.visibility = View.VISIBLE
            // A ping of zero or below hides the row with INVISIBLE, which keeps its space so the
            // rest of the card does not shift.
            if (model.ping > 0) {
                pingView.text = context.resources.getString(R.string.ping_value, model.ping.toString())
                pingContainer.visibility = View.VISIBLE
            } else
                pingContainer.visibility = View.INVISIBLE


            if (model.gameModel == null) {
                labelLauncherView.visibility = View.GONE
                labelSaveSupportView.visibility = View.GONE
                needSteamAccount.visibility = View.GONE
            } else {
                // Only the launcher values steam and user map to a label; any other value yields
                // an empty string, which hides all three labels below.
                val launcherLabel = when (model.launcher) {
                    "steam" -> resources.getString(R.string.steam_launchers)
                    "user" -> resources.getString(R.string.other_launchers)
                    else -> ""
                }
                if (launcherLabel.isEmpty()) {
                    labelLauncherView.visibility = View.GONE
                    labelSaveSupportView.visibility = View.GONE
                    needSteamAccount.visibility = View.GONE
                } else
                    labelLauncherView.text = launcherLabel

                if (!model.saveSupport)
                    labelSaveSupportView.visibility = View.GONE

                if (model.needSteamAccount)
                    labelSaveSupportView.visibility = View.GONE
                else
                    needSteamAccount.visibility = View.GONE

                labelsView.visibility = View.VISIBLE
            }

            setOnClickListener(onClickListener)
            // post defers the scale animation to the view's message queue until the focus change
            // has been handled; isSelected mirrors focus so selected-state drawables can follow
            // it.
            onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
                v.post { v.startAnimation(if (hasFocus) scaleInAnimation else scaleOutAnimation) }
                v.isSelected = hasFocus
            }

            skeleton.visibility = View.INVISIBLE
            content.visibility = View.VISIBLE
        } else {
            clearUi()
        }
    }

    fun clearUi() {
        content.visibility = View.INVISIBLE
        skeleton.visibility = View.VISIBLE

        nameView.text = ""
        priceView.text = ""
        cpuView.text = ""
        gpuView.text = ""
        pingView.text = ""
        pingContainer.visibility = View.INVISIBLE
        systemInfo.visibility = View.INVISIBLE

        labelsView.visibility = View.INVISIBLE
        labelLauncherView.visibility = View.VISIBLE
        labelSaveSupportView.visibility = View.VISIBLE
        needSteamAccount.visibility = View.VISIBLE

        priceOld.text = ""
        priceNew.text = ""

        // Removing both listeners leaves a skeleton card inert: clicks do nothing and focus no
        // longer starts the scale animations.
        setOnClickListener(null)
        onFocusChangeListener = null
    }
}
