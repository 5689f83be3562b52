package app.library.viewmodel

/**
 * reset true replaces the list; false prepends these items to the current ones.
 */
data class ShowContent(val reset: Boolean, val items: List<GameStateQuery.Game?>) : LibraryAction
