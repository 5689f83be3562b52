/*
 * Formats the current zoned time and parses strings with one shared pattern, second precision plus
 * a numeric zone offset, so output strings parse back.
 */
package app.coroutines

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object DateTimeUtils {
    fun currentDateTimeString(): String{
        val f = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        val now = ZonedDateTime.now().format(f);
        return now;
    }
    fun parseDateTime(date: String): ZonedDateTime {
        val f = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        val parsed = ZonedDateTime.parse(date, f);
        return parsed;
    }
}
