package app.library.viewmodel

/** A change the library view model applies to its state (show content, show an error). */
interface LibraryAction
