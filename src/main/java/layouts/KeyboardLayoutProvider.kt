package layouts

/** The TV keyboard's letters layout (an Esc, a Tab, a Shift and a bottom row), built by AppUtils. */
typealias KeyboardLayoutProvider = app.support.AppUtils
