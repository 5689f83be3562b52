/*
 * Wraps a failure's Throwable as one kind of UiState value.
 */
package computers.ui

data class Error(val throwable: Throwable) : UiState
