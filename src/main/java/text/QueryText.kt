/*
 * Returns a new builder seeded with start and leaves the rest of the query to the caller.
 */
package text

/** Starts the text of an SQL query that the caller completes (placeholders, closing bracket). */
object QueryText {
    @JvmStatic
    fun newBuilder(start: String): StringBuilder = StringBuilder(start)
}
