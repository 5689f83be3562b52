/*
 * Reducer action that moves the library state to Error with this throwable.
 */
package app.library.viewmodel

data class ShowError(val throwable: Throwable) : LibraryAction
