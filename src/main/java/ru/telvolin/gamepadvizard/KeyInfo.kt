/*
 * One mapped key: its name and code plus the event's name, scan code and key code.
 */
package ru.telvolin.gamepadvizard

data class KeyInfo(
    val name: String,
    val code: Int,
    val eventName: String,
    val eventScanCode: Int,
    val eventKeyCode: Int,
) {
    override fun toString(): String =
        "name='$name', code=$code, eventName='$eventName', eventScanCode=$eventScanCode, eventKeyCode=$eventKeyCode)"
}
