/*
 * Wraps one string as both a TextSource and a WheelItem.
 */
package text

data class TextItem(override val text: String) : TextSource, ru.telvolin.design.wheel.WheelItem
