/*
 * Card that shows one promo code and switches between a skeleton placeholder and a filled content
 * block. updateUi fills the text views from a model, or falls back to clearUi when the model is
 * null. clearUi restores the placeholder and empties every field. The end time arrives as a server
 * timestamp string and is reformatted through the two shared formatters.
 */
package ru.telvolin.mivivia_tv.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.leanback.widget.BaseCardView

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import ru.telvolin.mivivia_tv.R

class PromoCodeView(context: Context?): BaseCardView(context) {
    init {
        // Inflation must happen in this init block, which runs before the property initializers
        // below, so their findViewById calls find the inflated children.
        LayoutInflater.from(this.context).inflate(R.layout.card_promo_code, this)

        setBackgroundColor(Color.TRANSPARENT)
        foregroundGravity = Gravity.CENTER_VERTICAL
        isFocusable = true
    }

    private val skeleton: LinearLayout = findViewById(R.id.code_skeleton)
    private val content: LinearLayout = findViewById(R.id.code_content)
    private val discount: TextView = findViewById(R.id.code_discount)
    private val code: TextView = findViewById(R.id.code_code)
    private val app: TextView = findViewById(R.id.code_app)
    private val will_finished: TextView = findViewById(R.id.code_will_finished)

    fun updateUi(model: PromoCodeModel?) {
        if (model == null) {
            clearUi()
        } else {
            // INVISIBLE rather than GONE keeps both blocks' space, so the card size stays the same
            // between states.
            skeleton.visibility = INVISIBLE
            content.visibility = VISIBLE
            this.discount.text = resources.getString(
                R.string.code_discount,
                model.discount.toString()
            )
            this.code.text = model.code
            this.app.text = model.app.ifEmpty { resources.getString(R.string.all) }
            this.will_finished.text = resources.getString(
                R.string.until_date_time,
                dateTimeFormat(model.will_finished)
            )
        }
    }

    fun clearUi() {
        content.visibility = INVISIBLE
        skeleton.visibility = VISIBLE
        this.discount.text = ""
        this.code.text = ""
        this.app.text = ""
        this.will_finished.text = ""
    }

    /**
     * Throws DateTimeParseException if the string does not match yyyy-MM-dd HH:mm:ss; the output
     * drops the seconds and puts the day before the month.
     */
    private fun dateTimeFormat(dateTime: String): String {
        return LocalDateTime.parse(dateTime, serverTimeFormat).format(frontendTimeFormat)
    }

    companion object {
        val serverTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val frontendTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
    }
}
