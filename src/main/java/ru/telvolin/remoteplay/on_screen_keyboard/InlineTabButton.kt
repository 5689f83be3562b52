/*
 * Keyboard key labelled with its tab name; clicking it asks the owning InlineKeyboardView to
 * switch to that same tab.
 */
package ru.telvolin.remoteplay.on_screen_keyboard

import android.content.Context

class InlineTabButton(
        context: Context,
        private val tabName: String,
        override val keyboard: InlineKeyboardView
) : InlineButton(context, keyboard) {
    init {
        text = tabName
    }

    override fun performClickAction(){
        keyboard.changeTab(tabName)
    }

}
