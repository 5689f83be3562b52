package watchers

/**
 * The watcher that keeps a CursorEditText's drawn cursor inside its text (kind 3): the app's own
 * [app.gamepad3.GamesSearchTextWatcher], under the name CursorEditText calls it by.
 */
typealias GamepadTextWatcher = app.gamepad3.GamesSearchTextWatcher
