package games.ui

/** What the games grid hands its view model: the library read from Watch Next, or an error. */
sealed interface ViewEvent
