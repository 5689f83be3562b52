/*
 * Implementations read the whole settings JSON object into one SettingsData value.
 */
package settings

import org.json.JSONObject
import providers.AvatarSizeHolder

/** Builds [SettingsData] from the settings JSON; [avatar] is the parser's clock. */
interface SettingsParser {
    fun parseSettings(avatar: AvatarSizeHolder, json: JSONObject): SettingsData
}
