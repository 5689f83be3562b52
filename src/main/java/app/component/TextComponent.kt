/*
 * Subclasses supply getText; kind is fixed at construction and is not checked here.
 */
package app.component

/** A piece of text of a given kind (primary, secondary or tertiary) that gives its string. */
abstract class TextComponent(val kind: Int) {
    abstract fun getText(): String
}
