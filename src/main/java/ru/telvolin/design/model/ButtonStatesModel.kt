/*
 * Groups optional ButtonTypeState values for three buttons; any left unset stays null.
 */
package ru.telvolin.design.model

import ru.telvolin.design.ButtonTypeState

data class ButtonStatesModel(
    val primaryButtonState: ButtonTypeState? = null,
    val secondaryButtonState: ButtonTypeState? = null,
    val cancelButtonState: ButtonTypeState? = null
)
