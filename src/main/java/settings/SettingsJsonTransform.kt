/*
 * Implementations turn one settings JSON object into a Settings value.
 */
package settings

import org.json.JSONObject

/** Builds [Settings] from the settings JSON of one settings version. */
interface SettingsJsonTransform {
    fun toSettings(clock: jg.a_2, json: JSONObject): Settings
}
