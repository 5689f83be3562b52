/*
 * Supplies wall-clock time and, as a transform, ignores the JSON entirely.
 */
package jg

import org.json.JSONObject
import settings.Settings
import settings.SettingsJsonTransform

/**
 * The clock of the settings parser and its transform for unknown settings versions, which ignores
 * the JSON and gives the default settings (version 0, cached for an hour).
 */
class a_2(val kind: Int) : SettingsJsonTransform {
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Uses the clock passed in, not this instance: at time T ms the expiry is T + 3 600 000.
     */
    override fun toSettings(clock: a_2, json: JSONObject): Settings =
        Settings(0, 3600, clock.currentTimeMillis() + 3600 * 1000L)
}
