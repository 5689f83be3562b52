/*
 * Defines the row's states; PaymentSettingsEvent is the singleton initial state, and its toString
 * names it Loading.
 */
package games.ui

/** The state of the "continue playing" row: still loading, the library games, or an error. */
sealed interface Action

/** The row's first state, before the library is read. */
object PaymentSettingsEvent : Action {
    override fun toString(): String = "Loading"
}
