/*
 * A named tab holding the rows of keys shown together.
 */
package ru.telvolin.remoteplay.on_screen_keyboard.model

data class Tab(val label: String, val rows: List<Row>)
