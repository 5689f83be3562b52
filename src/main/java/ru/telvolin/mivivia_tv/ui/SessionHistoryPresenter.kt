/*
 * Adapts SessionHistoryView cards to a Leanback presenter: each card is created per view, filled
 * from a SessionHistory on bind and reset to its skeleton on unbind.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context

class SessionHistoryPresenter(context: Context): AbstractCardPresenter<SessionHistoryView, SessionHistory>(context) {
    override fun onCreateView(): SessionHistoryView {
        return SessionHistoryView(context)
    }

    override fun onBindViewHolder(model: SessionHistory, cardView: SessionHistoryView) {
        cardView.updateUi(model)
    }

    override fun onUnbindViewHolder(cardView: SessionHistoryView) {
        cardView.clearUi()
    }
}
