/*
 * Binds SessionHistory records to leanback session cards. onCreateViewHolder builds a
 * SessionHistoryViewHolder that carries the shared onClick. onBindViewHolder fills the card's
 * texts and picks a layout by session state: unfinished, finished with a review link, or finished
 * without one. onUnbindViewHolder clears the texts, the click listener and the focus animation, so
 * a recycled card starts blank. Binding shows bottomLayout and hides topLayout, and unbinding
 * reverses this, so the two calls have to alternate.
 */
package app.session

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.mivivia.coroutines.DispatchFunction
import ru.telvolin.mivivia.R

/**
 * Presenter элемента сессии для [androidx.leanback.widget.ObjectAdapter].
 */
class SessionCardPresenter(
    private val context: Context,
    private val onClick: DispatchFunction,
) : Presenter() {
    /**
     * При привязке данных к [Presenter.ViewHolder] объекту.
     *
     * @param viewHolder View карточки.
     * @param item Контент для карточки.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        // Any item other than a SessionHistory fails this cast with an exception.
        item as SessionHistory
        // The cast holds because onCreateViewHolder always creates a SessionHistoryViewHolder.
        val view = viewHolder.view as SessionHistoryViewHolder
        val dateTextView = view.dateText
        val actionsView = view.actionsLayout
        val layoutParent = view.detailsLayout
        val ratingTextView = view.ratingView
        val costTextView = view.costText

        view.titleText.text = item.comp_name

        // durationText shows the session sum as a ruble amount, and priceText below shows the
        // creation time.
        view.durationText.text = view.resources.getString(
            R.string.amount_ruble,
            SessionFormats.decimalFormat.format(item.sum)
        )

        view.priceText.text = SessionFormats.convertDateTime(item.created)

        // A non-null finished time marks a completed session: its details, actions and amount
        // become visible, and statusText shows the finish time.
        if (item.finished != null) {
            layoutParent.visibility = View.VISIBLE
            actionsView.visibility = View.VISIBLE
            view.durationText.visibility = View.VISIBLE

            view.statusText.text = SessionFormats.convertDateTime(item.finished)
            // When a review link is present, the card becomes clickable and shows the rate prompt
            // while the rating view is hidden.
            if (item.reviewUrl != null) {
                view.setOnClickListener(
                    SessionClickListener(
                        item,
                        view
                    )
                )
                costTextView.visibility = View.VISIBLE
                costTextView.text =
                    view.context.getString(R.string.rate_session_action)
                ratingTextView.visibility = View.INVISIBLE
                view.setOnFocusChangeListener(
                    FocusAnimator(
                        view,
                        1
                    )
                )
            } else {
                // With no review link the card is not clickable; an existing rating is truncated
                // by toInt, so 4.7 is shown as 4.
                view.setOnClickListener(null)
                val rating = item.review
                if (rating != null) {
                    costTextView.visibility = View.INVISIBLE
                    ratingTextView.setRating(
                        rating.toInt()
                    )
                    ratingTextView.visibility = View.VISIBLE
                } else {
                    costTextView.visibility = View.INVISIBLE
                }
            }
        } else {
            // An unfinished session hides its details and asks the user to continue or complete
            // it; -2 is WRAP_CONTENT, so resultText fits its content.
            layoutParent.visibility = View.INVISIBLE
            actionsView.visibility = View.INVISIBLE
            view.durationText.visibility = View.INVISIBLE
            costTextView.visibility = View.VISIBLE
            view.resultText.layoutParams.height = -2
            costTextView.text =
                view.context.getString(R.string.click_to_continue_or_complete)
            view.setOnClickListener(
                SessionClickListener(
                    view,
                    item
                )
            )
            view.setOnFocusChangeListener(
                FocusAnimator(
                    view,
                    2
                )
            )
        }

        // toInt throws on a non-numeric string; for "135" the card shows 135 / 60 = 2 hours and
        // 135 % 60 = 15 minutes.
        if (item.duration_minutes != null) {
            val resources = view.resources
            val minutes = item.duration_minutes.toInt()
            dateTextView.text = resources.getString(
                R.string.hours_and_minutes,
                (minutes / 60).toString(),
                (minutes % 60).toString()
            )
        } else {
            dateTextView.text = view.context.getString(R.string.there_was_no_connection)
        }
        view.topLayout.visibility = View.INVISIBLE
        view.bottomLayout.visibility = View.VISIBLE
    }

    /**
     * При создании [Presenter.ViewHolder] объекта.
     *
     * @param parent Parent card view.
     *
     * @return [Presenter.ViewHolder].
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // Each card is built with the presenter's own context, not the parent's, and receives the
        // shared onClick.
        val mCardView = SessionHistoryViewHolder(context, onClick)
        return Presenter.ViewHolder(mCardView)
    }

    /**
     * При отключении [Presenter.ViewHolder] объекта.
     *
     * @param viewHolder Отключить contents.
     */
    public override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val card = viewHolder.view as SessionHistoryViewHolder
        card.bottomLayout.visibility = View.INVISIBLE
        card.topLayout.visibility = View.VISIBLE
        card.titleText.text = ""
        card.durationText.text = ""
        card.priceText.text = ""
        card.statusText.text = ""
        card.dateText.text = ""
        card.setOnClickListener(null)
        card.onFocusChangeListener = FocusAnimator(
            card,
            0
        )
    }
}
