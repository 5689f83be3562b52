/*
 * Opens the app's private preference file by a name held in a string resource, so every caller
 * reads and writes the same file.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import ru.telvolin.mivivia.R

/**
 * The preference file that holds the last gamepad seen (last_gamepad_vendor, last_gamepad_model,
 * last_gamepad_name), the one GamepadKeyHandler writes. Written from its callers
 * (GamepadManager, GamepadSettingFragment).
 */
fun preferences(context: Context): SharedPreferences =
    context.getSharedPreferences(context.getString(R.string.pref_file_name), Context.MODE_PRIVATE)

/**
 * Extension form of preferences, for calling it on any Context.
 */
fun Context.pref(): SharedPreferences = preferences(this)
