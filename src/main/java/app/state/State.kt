package app.state

/** The list screen states Success, Paging and Error, as in ListUiState. */
sealed class State
