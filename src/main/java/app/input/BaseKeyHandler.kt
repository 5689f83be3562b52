package app.input

import app.search.state.StateEvent

/** An action of the games filter sheet: load the filters, change a price or a switch, apply, reset. */
abstract class BaseKeyHandler : StateEvent
