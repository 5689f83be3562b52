package mappers

/** The TV keyboard's letters layout, under the name its "Abc" key uses. */
typealias LetterMapper = layouts.KeyboardLayoutProvider
