/*
 * Holds the private preferences file name and the main gamepad key, and opens that preferences
 * file from a given context.
 */
package ru.telvolin.mivivia.share.services

import android.content.Context

/**
 * Класс для записи информации по игровым контроллерам пользователя в область общих настроек приложения.
 */
object GamepadInfoStorage {

    private const val GAMEPAD_INFO_PREF = "ru.telvolin.mivivia.pref.gamepadInfo"
    private const val MAIN_GAMEPD = "mainGamepad"


    fun writeMainGamepadAddress(context: Context, address: String) {
        context.getSharedPreferences(GAMEPAD_INFO_PREF, Context.MODE_PRIVATE)
    }
}
