/*
 * Callback that receives the input text when it changes; it can be written as a lambda.
 */
package ru.telvolin.design

fun interface TextChangeListener {
    fun onTextChanged(inputText: String)
}
