/*
 * Shows ComputerAutoUI models as ComputerAutoView cards, building a fresh click listener from the
 * supplied action on every bind and clearing the card when it is unbound.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context
import android.view.View

class ComputerAutoPresenter(
    context: Context,
    private val action: ((ComputerAutoUI) -> View.OnClickListener)
) : AbstractCardPresenter<ComputerAutoView, ComputerAutoUI>(context) {

    override fun onCreateView(): ComputerAutoView {
        return ComputerAutoView(context, null)
    }

    override fun onBindViewHolder(model: ComputerAutoUI, cardView: ComputerAutoView) {
        cardView.updateUi(model, action(model))
    }

    override fun onUnbindViewHolder(cardView: ComputerAutoView) {
        cardView.clearUi()
    }
}
