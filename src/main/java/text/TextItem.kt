package text

/**
 * Implements TextSource by carrying a fixed string as its text value.
 */
data class TextItem(val text: String) : TextSource
