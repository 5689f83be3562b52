package session

/**
 * One row of the in-stream hot-key list (key, an optional hint such as "on the TV remote", what it
 * does): the list rows that ListHotKeyAdapter shows, under the name the settings screens use.
 */
typealias HotkeyItem = ru.telvolin.mivivia_tv.ui.ListHotKeyModel
