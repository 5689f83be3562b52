/*
 * Callbacks for a modal select screen: the chosen items, search text changes and reset.
 */
package ru.telvolin.design.screen

import ru.telvolin.design.model.ModalSelection

interface ModalSelectCallbacks {
    fun onResult(items: List<ModalSelection.Item>)
    fun onSearchTextChanged(text: String)
    fun onReset()
}
