/*
 * One shared DecimalFormat and two fixed-pattern java.time formatters; the date functions parse
 * with one pattern and print with the other.
 */
package app.session

import java.text.DecimalFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Formats of the session history, written from its callers (DeviceRepository, SessionCardPresenter):
 * server timestamps `yyyy-MM-dd HH:mm:ss` are shown as `dd.MM.yyyy HH:mm`, as the TV history cards
 * show them; sums print with up to two decimals and no grouping.
 */
object SessionFormats {
    /**
     * The default locale's symbols apply: 2.5 prints "2.5", 3.0 prints "3", and 1234.5 prints
     * "1234.5" with no separator.
     */
    val decimalFormat = DecimalFormat().apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 0
        isGroupingUsed = false
    }
    private val serverTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    private val frontendTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")

    /**
     * Day and month move first and seconds are dropped; input that does not match the server
     * pattern throws DateTimeParseException.
     */
    fun convertDateTime(dateTime: String): String = LocalDateTime.parse(dateTime, serverTimeFormat).format(frontendTimeFormat)

    /**
     * Same conversion as convertDateTime, under another name.
     */
    fun formatDate(dateTime: String): String = convertDateTime(dateTime)
}
