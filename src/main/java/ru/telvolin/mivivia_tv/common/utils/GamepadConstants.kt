/*
 * A gamepad vendor ID, plus key names for a gamepad event flag and for the last gamepad's vendor
 * and model.
 */
package ru.telvolin.mivivia_tv.common.utils

object GamepadConstants {
    const val SONY_VENDOR_ID = 1356
    const val IS_GAMEPAD_EVENT = "is_gamepad_event"
    const val LAST_GAMEPAD_VENDOR_PREF = "last_gamepad_vendor"
    const val LAST_GAMEPAD_MODEL_PREF = "last_gamepad_model"
}
