/*
 * Keyboard key that types one space into its InlineKeyboardView on click; its label is fixed at
 * construction.
 */
package ru.telvolin.remoteplay.on_screen_keyboard

import android.content.Context

class InlineSpaceButton(context: Context, override val keyboard: InlineKeyboardView) : InlineButton(context, keyboard) {
    init {
        text = "\u2334"
    }

    override fun performClickAction()  {
        keyboard.inputText(" ")
    }


}
