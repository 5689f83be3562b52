/*
 * Builds Settings from a JSON object. A missing settings_version makes getInt throw JSONException.
 */
package kc

import org.json.JSONObject
import settings.Settings
import settings.SettingsJsonTransform

/**
 * Transform of version 3 settings: the version, the cache duration (an hour when absent) and the
 * expiry, given or counted from now.
 */
class c_2(val kind: Int) : SettingsJsonTransform {
    override fun toSettings(clock: jg.a_2, json: JSONObject): Settings {
        val cacheDuration = json.optInt("cache_duration", 3600)
        // With cache_duration 60 and no expires_at at time T, the expiry is T + 60 000. The Long
        // multiplication avoids int overflow.
        val expiresAt = json.optLong("expires_at", clock.currentTimeMillis() + cacheDuration * 1000L)
        return Settings(json.getInt("settings_version"), cacheDuration, expiresAt)
    }
}
