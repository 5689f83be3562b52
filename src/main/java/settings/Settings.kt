package settings

/**
 * Crash-report settings read from the settings JSON: its version, how long they stay cached
 * (seconds) and when they expire.
 */
class Settings(val settingsVersion: Int, val cacheDuration: Int, val expiresAtMillis: Long)
