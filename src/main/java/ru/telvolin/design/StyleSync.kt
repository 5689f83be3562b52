/*
 * Callbacks for reacting to changes in text color, text style and size.
 */
package ru.telvolin.design

internal interface StyleSync {
    fun onTextColorChanged(color: Int)
    fun onTextStyleChanged()
    fun onSizeChanged()
}
