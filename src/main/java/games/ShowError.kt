/*
 * Failure result that reduce turns into GamesError with the same throwable.
 */
package games

data class ShowError(
    val throwable: Throwable
) : ViewState
