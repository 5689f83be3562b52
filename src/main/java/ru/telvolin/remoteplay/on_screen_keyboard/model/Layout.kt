/*
 * Root of the keyboard layout model, parsed from JSON text by fromJson.
 */
package ru.telvolin.remoteplay.on_screen_keyboard.model

import json.JsonMapper

data class Layout(val tabs: List<Tab>) {
    companion object {
        fun fromJson(json: String): Layout {
            return JsonMapper().fromJson(Layout::class.java, json) as Layout
        }
    }
}
