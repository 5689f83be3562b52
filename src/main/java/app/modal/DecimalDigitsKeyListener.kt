/*
 * Filters typed or pasted text so that no more than maxDecimalPlaces characters follow the dot, on
 * top of DigitsKeyListener's own sign and decimal filtering. filter first lets the base class
 * rewrite the input. It then looks for a dot already in the text before the cursor, and after that
 * for a dot in the inserted text. It returns the accepted span or an empty string to reject the
 * edit.
 */
package app.modal

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener

class DecimalDigitsKeyListener(sign: Boolean, decimal: Boolean) : DigitsKeyListener(sign, decimal) {

    /**
     * With the default of 0, any character inserted after an existing dot is rejected until a
     * caller raises this.
     */
    var maxDecimalPlaces: Int = 0

    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        var currentStart = start
        var currentEnd = end
        var currentSource: CharSequence? = source

        val filtered = super.filter(source, start, end, dest, dstart, dend)
        if (filtered != null) {
            currentSource = filtered
            currentStart = 0
            currentEnd = filtered.length
        }

        val fragmentSize = currentEnd - currentStart
        if (fragmentSize == 0) {
            return currentSource
        }

        val destLength = dest.length
        for (i in 0 until dstart) {
            if (dest[i] == '.') {
                // Counts every character after the existing dot, not only the ones before the
                // cursor. Example: dest "12.3" with a limit of 2 and one digit typed at the end
                // gives 1 + 1 = 2, so it is accepted; a further digit would make 3 and returns "".
                val decimalsAfterDot = destLength - (i + 1)
                val futureDecimals = decimalsAfterDot + fragmentSize
                if (futureDecimals <= maxDecimalPlaces) {
                    return SpannableStringBuilder(currentSource, currentStart, currentEnd)
                } else {
                    return ""
                }
            }
        }

        for (i in currentStart until currentEnd) {
            if (currentSource?.get(i) == '.') {
                // Adds the characters after the new dot to the part of dest that stays after the
                // replaced range. Example: pasting ".456" into an empty field with a limit of 2
                // gives 3 and is rejected.
                val newDecimalsAfterDot = currentEnd - (i + 1) + (destLength - dend)
                if (newDecimalsAfterDot > maxDecimalPlaces) {
                    return ""
                }
                break
            }
        }

        return SpannableStringBuilder(currentSource, currentStart, currentEnd)
    }
}
