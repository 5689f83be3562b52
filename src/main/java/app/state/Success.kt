/*
 * State variant that carries a list of untyped items.
 */
package app.state

data class Success(val items: List<Any>) : State()
