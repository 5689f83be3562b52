/*
 * Gives each Key singleton two or three top-level names; a name and its alias read the same
 * instance expression. @JvmField lets Java code read each one as a static field.
 */
package keyboard

/*
 * The TV keyboard's actions (the Key objects) under the names its layouts and its cell renderer
 * use. The renderer labels Shift and Escape with their own name.
 */
@JvmField val LettersAction: Key = AbcKey.instance
@JvmField val AbcAction: Key = AbcKey.instance
@JvmField val CursorLeftAction: Key = ArrowLeftKey.instance
@JvmField val ArrowLeftAction: Key = ArrowLeftKey.instance
@JvmField val CursorRightAction: Key = ArrowRightKey.instance
@JvmField val ArrowRightAction: Key = ArrowRightKey.instance
@JvmField val LanguageAction: Key = ChangeLocaleKey.instance
/**
 * BackspaceKey and EnterKey are used as objects themselves, while the other actions are read
 * through their instance field.
 */
@JvmField val BackspaceAction: Key = BackspaceKey
@JvmField val DeleteAction: Key = BackspaceKey
@JvmField val EventFactory: Key = BackspaceKey
@JvmField val EnterAction: Key = EnterKey
@JvmField val SymbolsAction: Key = NumKey.instance
@JvmField val NumAction: Key = NumKey.instance
@JvmField val ShiftAction: Key = ShiftKey.instance
@JvmField val EscapeAction: Key = EscapeKey.instance
@JvmField val TabAction: Key = TabKey.instance
@JvmField val InvalidationCallback: Key = TabKey.instance
