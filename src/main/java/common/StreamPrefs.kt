package common

import android.content.Context

/** Stream settings kept in the app's preferences. */
object StreamPrefs {
    /**
     * True when gamepad input is to be read as an Xbox controller: the chosen gamepad mode is XBOX,
     * which it is until another is stored.
     */
    @JvmStatic
    fun mappingPreference(context: Context): Boolean =
        context.getSharedPreferences("ru.telvolin.mivivia.virtualgamepad.pref", Context.MODE_PRIVATE)
            .getString("ru.telvolin.mivivia.virtualgamepad.mode.value", "XBOX") == "XBOX"
}
