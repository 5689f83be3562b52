package app.search.state

/** The filter sheet's actions: app.input.BaseKeyHandler. */
typealias BaseKeyHandler = app.input.BaseKeyHandler
