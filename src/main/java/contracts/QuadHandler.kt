/*
 * A fun interface, so a Kotlin lambda can be passed as one.
 */
package contracts

/**
 * Called with an Input's text after each change: the text and the change's before/count/start.
 */
fun interface QuadHandler {
    fun apply(text: CharSequence?, before: Int, count: Int, start: Int)
}
