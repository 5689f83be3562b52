/*
 * Creates search input cards; binding does nothing, since the text watcher is wired once at
 * creation.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context
import android.text.TextWatcher

class SearchViewPresenter(context: Context, private val textWatcher: TextWatcher):
    AbstractCardPresenter<SearchView, AbstractModel>(context) {

    override fun onCreateView(): SearchView {
        return SearchView(context, textWatcher)
    }

    override fun onBindViewHolder(model: AbstractModel, cardView: SearchView) {
    }
}
