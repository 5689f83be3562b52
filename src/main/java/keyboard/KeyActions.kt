package keyboard

/*
 * The TV keyboard's actions under the names its cell renderer uses (the Key objects). Shift and
 * Escape are the two keys labelled with their own name.
 */
@JvmField val LettersAction: Key = AbcKey.instance
@JvmField val CursorLeftAction: Key = ArrowLeftKey.instance
@JvmField val CursorRightAction: Key = ArrowRightKey.instance
@JvmField val LanguageAction: Key = ChangeLocaleKey.instance
@JvmField val BackspaceAction: Key = BackspaceKey.instance
@JvmField val EnterAction: Key = EnterKey.instance
@JvmField val SymbolsAction: Key = NumKey.instance
@JvmField val DeleteAction: Key = ShiftKey.instance
@JvmField val EscapeAction: Key = EscapeKey.instance
@JvmField val TabAction: Key = TabKey.instance
