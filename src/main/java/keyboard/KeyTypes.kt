package keyboard

/** The action of an action key or cell: one of the [Key] objects (Shift, Tab, Abc, ...). */
typealias Call2 = Key

/** A cell of a built keyboard row: its key code ([Span.start]) and width weight ([Span.end]). */
typealias KeyCell = Span

/** The character and key code that a character key types. */
typealias CharKey = KeyCode

/** The key code of an action key. */
typealias KeyRef = KeyCode

/** The keyboard's first locale (en-US). */
typealias KeyboardLocale = EnglishLayout

/** The locale of the Latin letters (en-US), as the letters layout names it. */
typealias LatinLocale = EnglishLayout

/** The locale of the Russian letters (ru-RU), as the letters layout names it. */
typealias ActionType = RussianLayout
