/*
 * Appends the simple name, separator and message to the passed builder, changing that builder,
 * then logs the result at error level.
 */
package logging

import android.util.Log

/** The screens' error log line in its compiled form: "<class>" + separator + message, under [tag]. */
object Logs {
    fun logWithTag(source: Class<*>, line: StringBuilder, separator: String, message: String, tag: String) {
        Log.e(tag, line.append(source.simpleName).append(separator).append(message).toString())
    }
}
