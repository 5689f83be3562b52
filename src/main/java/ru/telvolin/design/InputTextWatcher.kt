/*
 * Gives all three TextWatcher callbacks empty default bodies, so implementers override only the
 * events they need.
 */
package ru.telvolin.design

import android.text.Editable
import android.text.TextWatcher

interface InputTextWatcher : TextWatcher {
    override fun afterTextChanged(text: Editable?) {}

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
}
