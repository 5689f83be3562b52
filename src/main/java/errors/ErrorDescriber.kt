/*
 * Walks an exception and its causes into one multi-line string for logging.
 */
package errors

/**
 * Text for a caught exception in the logs: its class, message and stack trace, then the same for
 * each cause.
 */
object ErrorDescriber {
    @JvmStatic
    fun describe(error: Throwable): String = buildString {
        var current: Throwable? = error
        var depth = 0
        // An error with ten nested causes prints only itself and its first seven causes.
        while (current != null && depth < 8) {
            if (depth > 0) append("Caused by: ")
            append(current.javaClass.name).append(": ").append(current.message).append('\n')
            current.stackTrace.forEach { append("\tat ").append(it).append('\n') }
            // A throwable that names itself as its cause ends the walk here.
            current = current.cause?.takeIf { it !== current }
            depth++
        }
    }
}
