/*
 * View event asking the UI to present the given error.
 */
package games.ui

data class ShowError(val error: Throwable) : ViewEvent
