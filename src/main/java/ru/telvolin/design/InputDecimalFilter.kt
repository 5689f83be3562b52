package ru.telvolin.design

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener
import java.util.Locale

internal class InputDecimalFilter : DigitsKeyListener {

    /**
     * Maximum count of characters allowed after the decimal point.
     */
    private var digits = 10

    /**
     * Unsigned input that allows a decimal point.
     */
    constructor() : super(false, true)

    constructor(locale: Locale) : super(locale, false, true)

    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        var text = source
        var textStart = start
        var textEnd = end

        /*
        This string is inserted into dest
        between the dstart and dend positions.
        */
        val originalText = super.filter(source, start, end, dest, dstart, dend)
        if (originalText != null) {
            text = originalText
            textStart = 0
            textEnd = originalText.length
        }

        // Get the length of the string as well as the remaining
        // text following the change as the string that has to be checked.
        val newValLength = textEnd - textStart
        // A deletion or fully rejected input is returned as is, with no decimal-point check.
        if (newValLength == 0) return text

        val destLength = dest.length

        // If there is "." in the text before dstart.
        for (i in 0 until dstart) {
            if (dest[i] == '.') {
                // The count is everything after the existing dot plus the new text. With dest
                // "1.23456789", dot at 1 and one new char: 10 - 2 + 1 = 9, which fits. A second
                // new char gives 10, which still fits, and a third gives 11, which is rejected.
                return if (destLength - (i + 1) + newValLength > digits) ""
                else SpannableStringBuilder(text, textStart, textEnd)
            }
        }

        // If the inserted text contains ".", limit the digits after it.
        for (i in textStart until textEnd) {
            if (text[i] == '.') {
                // When the dot arrives in new text, the characters after it are the inserted tail
                // plus the dest text after dend.
                if (destLength - dend + (textEnd - (i + 1)) > digits) return ""
                break
            }
        }

        return SpannableStringBuilder(text, textStart, textEnd)
    }
}
