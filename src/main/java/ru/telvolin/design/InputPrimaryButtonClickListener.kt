/*
 * Implement this to receive the typed text on the primary button press.
 */
package ru.telvolin.design

/** Receives the text of an [InputMTSModalCard] when its primary button is pressed. */
interface InputPrimaryButtonClickListener {
    fun onPrimaryButtonClick(inputText: String)
}
