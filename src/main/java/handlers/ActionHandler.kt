/*
 * Single-method callback that an implementer runs when its view's action fires.
 */
package handlers

/** A view's click action handed to ActionClickListener (kind 21). */
interface ActionHandler {
    fun handleAction()
}
