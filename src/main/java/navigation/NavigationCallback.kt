/*
 * As a fun interface, a Kotlin lambda converts to it directly.
 */
package navigation

/** A navigation step run later, when DispatchFunction0 (kind 0) is invoked. */
fun interface NavigationCallback {
    fun invoke()
}
