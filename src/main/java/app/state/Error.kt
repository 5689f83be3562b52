/*
 * State variant that carries the Throwable behind a failure.
 */
package app.state

data class Error(val throwable: Throwable) : State()
