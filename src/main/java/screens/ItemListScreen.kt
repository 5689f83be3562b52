/*
 * Items are untyped; each implementation decides what elements it accepts.
 */
package screens

/** A screen whose list adapter takes a new list of items. */
interface ItemListScreen {
    fun submitItems(items: List<*>)
}
