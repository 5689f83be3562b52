/*
 * Keeps per-day bookkeeping in a DataStore Preferences map. b turns an epoch-millisecond time into
 * a UTC calendar day in ISO yyyy-MM-dd form. findKey finds the string-set entry that already lists
 * a day, and removeEntry deletes that day from it. The companion's c and lastKey name a long count
 * and a string day that are stored beside those sets.
 */
package g7

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The heart-beat store of the analytics SDKs (the copy of Firebase's HeartBeatInfoStorage, whose
 * members are private in the served library): each SDK keeps the set of days it sent a heart
 * beat on, [c] counts the heart beats stored, and [b] is the day (UTC, ISO date) a time falls
 * on, [lastKey] the day last stored. Its clean-up is DispatchFunction kind 13, its store
 * app.nav.CompositeLambda kind 1.
 */
class h_2 {
    /**
     * The day is taken at offset UTC, not the device zone. Millis 0 and 86 399 999 give the same
     * day string, and 86 400 000 gives the next day.
     */
    fun b(millis: Long): String =
        Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC).toLocalDate().format(DateTimeFormatter.ISO_LOCAL_DATE)

    /** The key of the day set that holds [day], or null when no set holds it. */
    fun findKey(prefs: Preferences, day: String): Preferences.Key<*>? =
        prefs.asMap().entries.firstOrNull { (it.value as? Set<*>)?.contains(day) == true }?.key

    /** Takes [day] out of the day set that holds it; a set left empty goes with it. */
    @Suppress("UNCHECKED_CAST")
    fun removeEntry(prefs: MutablePreferences, day: String) {
        // Returns without change when no set holds day. The cast is unchecked because findKey only
        // proves the value is some Set.
        val key = findKey(prefs, day) as Preferences.Key<Set<String>>? ?: return
        val days = prefs[key]!! - day
        // A set is never written back empty. {d1, d2} minus d1 stores {d2}, while {d1} minus d1
        // removes the key itself.
        if (days.isEmpty()) prefs.remove(key) else prefs[key] = days
    }

    companion object {
        @JvmField
        val c: Preferences.Key<Long> = longPreferencesKey("fire-count")

        @JvmField
        val lastKey: Preferences.Key<String> = stringPreferencesKey("last-used-date")
    }
}
