package app.prefs

import android.content.Context
import helpers.ApiHelpers
import app.preferences.PrefsNameHolder

/**
 * Ленивая подача данных: при [mode] 0 возвращает обычный [android.content.SharedPreferences]
 * с названием из [source], иначе — файл `<name>.preferences_pb` для [PrefsNameHolder] из [source]
 */
class PrefsProvider(private val context: Context, private val source: Any, private val mode: Int): () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            // Source must be a String in mode 0 and a PrefsNameHolder otherwise, or the cast
            // throws.
            0 -> context.getSharedPreferences(source as String, Context.MODE_PRIVATE)
            else -> ApiHelpers.dataStoreFile(context, (source as PrefsNameHolder).name + ".preferences_pb")
        }
    }

}
