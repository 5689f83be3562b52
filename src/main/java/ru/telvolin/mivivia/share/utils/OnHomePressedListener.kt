/*
 * Callback contract for short and long home presses. Implementers must supply both methods.
 */
package ru.telvolin.mivivia.share.utils

interface OnHomePressedListener {
    fun onHomePressed()
    fun onHomeLongPressed()
}
