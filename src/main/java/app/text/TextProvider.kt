package app.text

import app.collect.safeReturn
import app.source.DataStore
import app.source.DefaultTextSource

// Provides a text component from the given source.
// Type codes represent different types of text components to create:
// 0       -->   primary
// 1       -->   secondary
// other   -->   tertiary
// A failing read falls back to an empty text.
fun getTextFrom(s: DataStore, type: Int) = when (type) {
	// A failing read yields the empty string passed to safeReturn, so the text is never null.
	0    -> PrimaryText(safeReturn("") { s.scanner.readText() })
	// The elvis turns a null result from the read into an empty string.
	1    -> SecondaryText(safeReturn("") { s.scanner2.readText() } ?: "")
	else -> TertiaryText(safeReturn<String?>(null) { DefaultTextSource.readText() } ?: "")
}
