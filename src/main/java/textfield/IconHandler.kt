/*
 * Implementations hold the click behaviour, and callers invoke handleClick with no arguments.
 */
package textfield

/** The click handler of a text field's end icon (ActionClickListener kind 17). */
interface IconHandler {
    fun handleClick()
}
