package mappers

/** The TV keyboard's letters layout, under the name its "Abc" key uses (built by AppUtils). */
typealias LetterMapper = app.support.AppUtils
