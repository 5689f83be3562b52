/*
 * Callback through which a modal action screen reports the item the user picked.
 */
package ru.telvolin.design.screen

import ru.telvolin.design.model.ModalActionItem

interface ModalActionCallbacks {
    fun onResult(item: ModalActionItem)
}
