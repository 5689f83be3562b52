/*
 * Inflates card_computer into itself when built, looks up each child view once, and starts
 * focusable on a transparent background. Binding code fills the fields and swaps the skeleton for
 * the content; clear reverses that, so a recycled card shows no stale text or listeners.
 */
package app.session

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.leanback.widget.d_2
import java.text.DecimalFormat
import ru.telvolin.mivivia.R

/**
 * Card for one ComputerModel (layout card_computer): the skeleton until ItemAdapter binds the
 * computer's name, price (one price, or the old one struck through beside the discounted one),
 * CPU and GPU, ping and launcher labels into the content.
 */
class ComputerView(context: Context) : d_2(0, context) {
    val placeholderLayout: RelativeLayout
    val contentLayout: RelativeLayout
    val titleText: TextView
    val dateText: TextView
    val bottomLayout: ViewGroup
    val costText: TextView
    val bonusText: TextView
    val priceLayout: ViewGroup
    val durationText: TextView
    val statusText: TextView
    val progressContainer: ViewGroup
    val resultText: TextView
    val detailsLayout: ViewGroup
    val actionsText: TextView
    val leftCard: View
    val rightCard: View

    init {
        // Inflating with this card as the root attaches the layout's views to it, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.card_computer, this)
        // 0 is the fully transparent colour int, so the card draws no background of its own.
        setBackgroundColor(0)
        // Several field names do not match their views, and the ids decide: dateText is
        // computer_price, durationText is cpu, and resultText is ping.
        placeholderLayout = findViewById(R.id.computer_skeleton)
        contentLayout = findViewById(R.id.computer_content)
        titleText = findViewById(R.id.computer_name)
        dateText = findViewById(R.id.computer_price)
        bottomLayout = findViewById(R.id.price_container)
        costText = findViewById(R.id.computer_price_old)
        bonusText = findViewById(R.id.computer_price_new)
        priceLayout = findViewById(R.id.system_info)
        durationText = findViewById(R.id.cpu)
        statusText = findViewById(R.id.gpu)
        progressContainer = findViewById(R.id.ping_container)
        resultText = findViewById(R.id.ping)
        detailsLayout = findViewById(R.id.labels)
        actionsText = findViewById(R.id.game_launcher)
        leftCard = findViewById(R.id.saves_support)
        rightCard = findViewById(R.id.need_steam_account)
        // Focusable so that D-pad focus can land on the card.
        isFocusable = true
    }

    /** Back to the skeleton, with no click or focus listener, for reuse. */
    fun clear() {
        // INVISIBLE keeps the content's space in the layout, so the card's size does not jump
        // while the skeleton shows.
        contentLayout.visibility = View.INVISIBLE
        placeholderLayout.visibility = View.VISIBLE
        titleText.text = ""
        dateText.text = ""
        costText.text = ""
        bonusText.text = ""
        durationText.text = ""
        statusText.text = ""
        resultText.text = ""
        actionsText.text = ""
        // Dropping the listeners stops a recycled card from firing the previous computer's click
        // or focus handler.
        setOnClickListener(null)
        onFocusChangeListener = null
    }

    companion object {
        /** At most two decimals, none forced, no grouping: 1500 gives "1500", 99.5 gives "99.5". */
        val PRICE_FORMAT: DecimalFormat = DecimalFormat().apply {
            // Rounding follows DecimalFormat's default HALF_EVEN, so 10.125 shows as 10.12; the
            // digits use the default locale's symbols.
            maximumFractionDigits = 2
            minimumFractionDigits = 0
            isGroupingUsed = false
        }
    }
}
