package labels

/** The TV keyboard's symbols layout (its "123?" key): digits and punctuation, built by AvatarSizeHolder. */
typealias SymbolMapper = app.core.AvatarSizeHolder
