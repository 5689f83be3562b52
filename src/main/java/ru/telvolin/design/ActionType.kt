/*
 * Sealed model of an action slot's content: a text, an optional icon with its button type, or
 * nothing.
 */
package ru.telvolin.design

import android.graphics.drawable.Drawable

sealed class ActionType {
    data class TextAction(
        val text: String
    ) : ActionType()

    data class IconAction(
        val icon: Drawable?,
        val type: IconButtonType
    ) : ActionType()

    object Empty : ActionType()
}
