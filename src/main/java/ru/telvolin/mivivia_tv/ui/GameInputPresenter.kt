/*
 * Card presenter that creates GameView cards, binds each one with a click handler that passes the
 * bound GameModel to action, and clears the card on unbind.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context

class GameInputPresenter(
    context: Context,
    private val action: (GameModel?) -> Unit
) : AbstractCardPresenter<GameView, GameModel>(context) {

    override fun onCreateView(): GameView {
        return GameView(context)
    }

    override fun onBindViewHolder(model: GameModel, cardView: GameView) {
        cardView.updateUi(model
        ) { action.invoke(model) }
    }

    override fun onUnbindViewHolder(cardView: GameView) {
        cardView.clearUi()
    }

}
