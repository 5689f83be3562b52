/*
 * A single-method contract: it takes all the frames and returns the array the report keeps.
 */
package stacktrace

/** Shortens a stack trace before it goes into a crash report. */
interface StackTraceTrimmer {
    fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
