/*
 * Base leanback presenter for card rows that adapts the untyped Presenter callbacks into typed
 * ones, casting each row item to the model type U and each holder view to the card type T.
 * Subclasses create the card view and bind a model to it, and overriding unbind is optional.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter

abstract class AbstractCardPresenter<T : BaseCardView, U: AbstractModel?>(val context: Context) :
    Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = onCreateView()
        return Presenter.ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        onBindViewHolder(item as U, viewHolder.view as T)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        onUnbindViewHolder(viewHolder.view as T)
    }

    protected abstract fun onCreateView(): T
    abstract fun onBindViewHolder(model: U, cardView: T)
    open fun onUnbindViewHolder(cardView: T) {}

    companion object {
        private val TAG = AbstractCardPresenter::class.java.simpleName
    }

}
