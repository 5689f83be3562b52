/*
 * Text component getTextFrom builds for any type code other than 0 or 1.
 */
package app.text

import app.component.TextComponent

// Tertiary text.
class TertiaryText(val value: String) : TextComponent(17) {

	override fun getText(): String = value

}
