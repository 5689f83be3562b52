/*
 * A single read-only property lets unrelated row types expose their text the same way.
 */
package text

/**
 * Something that carries a text value (a wheel row, a list label).
 */
interface TextSource {
    val text: String
}
