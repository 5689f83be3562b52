/*
 * A contract for screens that expose their current items through ListState.
 */
package base

/** A screen that keeps a list state (ActionClickListener kind 4 resubmits its items). */
interface BaseListScreen {
    fun getListState(): ListState

    /** The items the screen's list shows. */
    class ListState(val items: List<*>)
}
