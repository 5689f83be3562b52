/*
 * Declares no properties, so instances differ only in identity and type.
 */
package ru.telvolin.mivivia_tv.common.event

class GamepadServiceGetRequest
