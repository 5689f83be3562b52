/*
 * Screen state wrapping the throwable to present as an error.
 */
package computers.ui

data class ShowError(
    val error: Throwable
) : ScreenState
