package app.gamepad3

/**
 * Base of the actions a games list sends its view model (load, filter, next page, search);
 * [kind] tells the list the action belongs to.
 */
abstract class FragmentExtensionsKt(val kind: Int)
