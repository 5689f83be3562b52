/*
 * One keyboard row: its button names, each a reserved name or typed text.
 */
package ru.telvolin.remoteplay.on_screen_keyboard.model

data class Row(val buttons: List<String>)
