/*
 * Enumerates five gamepad axis kinds, each constructed with a text label.
 */
package ru.telvolin.gamepadvizard

enum class AxisName(label: String)
{
    DPAD("D_PAD"),
    STICK_RIGHT("STICK_RIGHT"),
    STICK_LEFT("STICK_LEFT"),
    TRIGGER_LEFT("TRIGGER_LEFT"),
    TRIGGER_RIGHT("TRIGGER_RIGHT")	
}
