/*
 * Feeds a fixed list of promo code models into a RecyclerView of PromoCodeView cards. Each bind
 * fills the card and attaches a focus listener that marks the card selected and plays a scale
 * animation. Recycling undoes the content, the animation and the listener, so a reused card starts
 * blank until it is bound again.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.mivivia_tv.R

class PromoCodeViewRecyclingAdapter(
    private val context: Context,
    private var promoCodes: List<PromoCodeModel>
): RecyclerView.Adapter<PromoCodeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoCodeViewHolder {
        return PromoCodeViewHolder(PromoCodeView(context))
    }

    override fun getItemCount(): Int {
        return promoCodes.size
    }

    override fun onBindViewHolder(holder: PromoCodeViewHolder, position: Int) {
        val view = holder.itemView as PromoCodeView
        val model = promoCodes[position]

        val animationIn = AnimationUtils.loadAnimation(context, R.anim.scale_in)
        val animationOut = AnimationUtils.loadAnimation(context, R.anim.scale_out)

        // Gaining focus plays scale_in and losing it plays scale_out, while isSelected mirrors the
        // focus state.
        view.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            v.isSelected = hasFocus
            val animation: Animation = if (!hasFocus) animationOut else animationIn
            v.startAnimation(animation)
        }

        view.updateUi(model)
    }

    override fun onViewRecycled(holder: PromoCodeViewHolder) {
        super.onViewRecycled(holder)
        val view = holder.itemView as PromoCodeView
        view.clearUi()
        view.clearAnimation()
        view.onFocusChangeListener = null
    }
}
