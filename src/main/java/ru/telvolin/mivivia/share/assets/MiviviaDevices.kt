/*
 * Shared intent actions, extras, categories, type names and integer state codes for controller
 * devices, plus helpers that classify a device by its name. getType, isGamePad and isDpad compare
 * the name against string-array resources, which are read from the given Context on every call.
 */
package ru.telvolin.mivivia.share.assets

import android.content.Context

object MiviviaDevices {

    const val CLEAR_BEFORE_START_EXTRA = "ru.telvolin.mivivia.devices.type.extra.clearBeforeStart"
    const val TIME_OUT_EXTRA = "ru.telvolin.mivivia.devices.type.extra.timeOut"
    const val MODE_EXTRA = "ru.telvolin.mivivia.devices.mode.extra"
    const val DEFAULT_MODE = "ru.telvolin.mivivia.devices.type.extra.default"
    const val HIDE_MODE = "ru.telvolin.mivivia.devices.type.extra.hide"
    const val START_MODE = "ru.telvolin.mivivia.devices.type.extra.start"

    const val START_DEVICE_BLUETOOTH_DISCOVERY_ACTION =
        "ru.telvolin.mivivia.devices.action.START_DEVICE_BLUETOOTH_CONNECTION_ACTION"
    const val CANCEL_DEVICE_BLUETOOTH_DISCOVERY_ACTION =
        "ru.telvolin.mivivia.devices.action.CANCEL_DEVICE_BLUETOOTH_CONNECTION_ACTION"

    const val REMOVE_BOUNDED_DEVICE = "ru.telvolin.mivivia.devices.action.REMOVE_BOUNDED_DEVICE"

    const val DEVICE_CHECK_STATE_ACTION =
        "ru.telvolin.mivivia.devices.action.DEVICE_CHECK_STATE_ACTION"

    const val DEVICE_CHANGE_STATE_ACTION =
        "ru.telvolin.mivivia.devices.action.DEVICE_CHANGE_STATE_ACTION"

    const val DEVICE_BATTERY_VALUE_CHANGE_ACTION =
        "ru.telvolin.mivivia.devices.action.DEVICE_BATTERY_VALUE_CHANGE_ACTION"

    const val DEVICE_STATE_EXTRA = "ru.telvolin.mivivia.devices.state.extra"

    const val DEVICE_TYPE_EXTRA = "ru.telvolin.mivivia.devices.type.extra"

    const val GPAD_CATEGORY = "ru.telvolin.mivivia.devices.action.category.GPAD_CATEGORY"

    const val DPAD_CATEGORY = "ru.telvolin.mivivia.devices.action.category.DPAD_CATEGORY"

    const val DPAD = "dpad"
    const val GPAD = "gpad"
    const val UNKNOWN = "unknown"

    /**
     * Device state codes are plain Ints, running from 0 (UNKNOWN_STATE) up to 6 (SLEEP_STATE);
     * value 1 is deprecated.
     */
    const val UNKNOWN_STATE = 0

    @Deprecated("System not use this state")
    const val AWAIT_PAIR = 1

    const val NOT_BOUNDED_STATE = 2

    const val CONNECTING_STATE = 3

    const val CONNECTED_STATE = 4

    const val DISCONNECTING_STATE = 5

    const val SLEEP_STATE = 6


    fun getType(
        context: Context,
        name: String?,
    ): String {
        if (name == null) return UNKNOWN
        // Game-pad names are checked first, so a name matching both resource arrays is reported as
        // GPAD; a null or unmatched name gives UNKNOWN.
        return when {
            isGamePad(context, name) -> GPAD
            isDpad(context, name) -> DPAD
            else -> UNKNOWN
        }
    }


    fun isGamePad(context: Context, name: String?): Boolean {
        if (name == null) return false
        // A name matches if any resource entry occurs within it, ignoring case, e.g. entry "pad"
        // matches "Game PAD"; an empty entry would match every name.
        return context.resources.getStringArray(R.array.default_controller_names).any { type ->
            name.contains(type, true) || name == type
        }
    }

    fun isDpad(context: Context, name: String?): Boolean {
        if (name == null) return false
        // Same matching rule as isGamePad, but against the D-pad name array.
        return context.resources.getStringArray(R.array.default_dpad_names).any { type ->
            name.contains(type, true) || name == type
        }
    }

}
