package g7

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The heart-beat store of the analytics SDKs (the copy of Firebase's HeartBeatInfoStorage, whose
 * members are private in the served library): each SDK keeps the set of days it sent a heart
 * beat on, [c] counts the heart beats stored, and [b] is the day (UTC, ISO date) a time falls
 * on. Its clean-up is DispatchFunction kind 13.
 */
class h_2 {
    fun b(millis: Long): String =
        Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC).toLocalDate().format(DateTimeFormatter.ISO_LOCAL_DATE)

    companion object {
        @JvmField
        val c: Preferences.Key<Long> = longPreferencesKey("fire-count")
    }
}
