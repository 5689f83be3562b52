/*
 * Adapts PromoCodeView to the card presenter base: it creates the card, fills it from a possibly
 * null model, and resets it on unbind.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context

class PromoCodePresenter(context: Context):
    AbstractCardPresenter<PromoCodeView, PromoCodeModel?>(context) {

    override fun onCreateView(): PromoCodeView {
        return PromoCodeView(context)
    }

    override fun onBindViewHolder(model: PromoCodeModel?, cardView: PromoCodeView) {
        cardView.updateUi(model)
    }

    override fun onUnbindViewHolder(cardView: PromoCodeView) {
        cardView.clearUi()
    }
}
