/*
 * Adapts ComputerModel items to ComputerView cards: it creates them without attributes, fills them
 * on bind and clears them on unbind.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context
import android.view.View

/**
 * @param action for click action.
 */
class ComputerPresenter(
    context: Context,
    private val action: (playAction: ComputerModel) -> View.OnClickListener,
) : AbstractCardPresenter<ComputerView, ComputerModel>(context) {

    override fun onCreateView(): ComputerView {
        return ComputerView(context, null)
    }

    override fun onBindViewHolder(model: ComputerModel, cardView: ComputerView) {
        // The click listener is built anew on each bind from the current model.
        cardView.updateUi(model, action(model))
    }

    override fun onUnbindViewHolder(cardView: ComputerView) {
        cardView.clearUi()
    }
}
