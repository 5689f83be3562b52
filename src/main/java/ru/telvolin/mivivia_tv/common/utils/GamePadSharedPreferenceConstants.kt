/*
 * Holds a gamepad preference key, and name() yields this object's simple class name.
 */
package ru.telvolin.mivivia_tv.common.utils

object GamePadSharedPreferenceConstants {
    const val KEY = "GamePadSharedPreferenceConstants#isGamePad"
    fun name(): String {
        return javaClass.simpleName
    }
}
