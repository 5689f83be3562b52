/*
 * Builds a focusable promo-code card by inflating card_promo_code into itself. It keeps references
 * to a skeleton placeholder, a content block and four text fields for the discount, the code, the
 * app and the end time. resetContent returns the card to its placeholder state.
 */
package app.session

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.d_2
import java.time.format.DateTimeFormatter
import ru.telvolin.mivivia.R

class PromoCodeCardView(context: Context) : d_2(0, context) {
    val skeletonView: LinearLayout
    val contentView: LinearLayout
    val discountView: TextView
    val codeView: TextView
    val appView: TextView
    val willFinishedView: TextView

    init {
        // Inflating with this as the root attaches the layout to the card, so the lookups below
        // search the card's own children.
        val parent = LayoutInflater.from(getContext()).inflate(R.layout.card_promo_code, this)
        setBackgroundColor(Color.TRANSPARENT)
        foregroundGravity = Gravity.CENTER_VERTICAL
        isFocusable = true

        skeletonView = parent.findViewById(R.id.code_skeleton)

        contentView = parent.findViewById(R.id.code_content)

        discountView = parent.findViewById(R.id.code_discount)

        codeView = parent.findViewById(R.id.code_code)

        appView = parent.findViewById(R.id.code_app)

        willFinishedView = parent.findViewById(R.id.code_will_finished)
    }

    /**
     * Сбрасывает содержимое до исходного состояния.
     */
    fun resetContent() {
        // INVISIBLE keeps the content's space, so the card keeps its size while the skeleton
        // shows.
        contentView.visibility = INVISIBLE
        skeletonView.visibility = VISIBLE

        discountView.text = ""
        codeView.text = ""
        appView.text = ""
        willFinishedView.text = ""
    }

    companion object {
        /**
         * isoFormatter matches text shaped year-month-day hour:minute:second, and displayFormatter
         * writes day.month.year hour:minute without seconds.
         */
        val isoFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val displayFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
    }
}
