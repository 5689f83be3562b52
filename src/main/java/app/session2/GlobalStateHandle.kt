/*
 * Holds session state in an in-memory map backed by a private SharedPreferences file. Reads check
 * the map first and then the preferences, caching what they load. Writes always update the map and
 * persist only when asked. Primitives and Strings are stored natively; other objects are stored as
 * JSON from JsonMapper, which getValue parses back into the requested class. Public methods
 * synchronize on the instance.
 */
package app.session2

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import json.JsonMapper

private const val LOG_TAG = "APP#ACME#GAMESTREAM#LOGS"

class GlobalStateHandle(context: Context) : SessionStep() {

    private val cache = mutableMapOf<String, Any>()

    private val prefs = context
        .getSharedPreferences("GlobalSaveStateHandle", Context.MODE_PRIVATE)

    private val serializer = JsonMapper()

    @Synchronized
    fun isVirtualGamepad(): Boolean? {
        if (cache.containsKey("global_is_virtual_gamepad")) {
            // A cached value that is not a Boolean yields null here, without falling back to the
            // preferences.
            return cache["global_is_virtual_gamepad"] as? Boolean
        }
        if (prefs.contains("global_is_virtual_gamepad")) {
            val value = prefs.getBoolean("global_is_virtual_gamepad", false)
            cache["global_is_virtual_gamepad"] = value
            return value
        }
        return null
    }

    @Synchronized
    fun getValue(clazz: Class<*>, key: String): Any? {
        if (cache.containsKey(key)) {
            val value = cache[key]
            if (clazz.isInstance(value)) {
                return value
            }

            // A cached String that is not the requested class is parsed as JSON, and the result
            // replaces it in the cache. If parsing fails, null is returned and the preferences are
            // not consulted.
            if (value is String) {
                return try {
                    serializer.deserialize(clazz, value)
                        .also { cache[key] = it as Any }
                } catch (e: Exception) {
                    Log.e(LOG_TAG, "${GlobalStateHandle::class.java.simpleName}# -> Error deserializing key=$key")
                    null
                }
            }
        }

        // Only String preference entries are read here, so a value stored with putBoolean or
        // putInt leads to null.
        if (prefs.contains(key)) {
            (prefs.all[key] as? String)?.let {
                try {
                    return serializer.deserialize(clazz, it)
                        .also { deserialized -> cache[key] = deserialized as Any }
                } catch (e: Exception) {
                    Log.e(LOG_TAG, "${GlobalStateHandle::class.java.simpleName}# -> Error deserializing key=$key")
                    return null
                }
            }
        }
        return null
    }

    private fun persist(data: Any, key: String) {
        val writer = prefs.edit()

        when (data) {
            is Boolean -> writer.putBoolean(key, data)
            is Int -> writer.putInt(key, data)
            is Float -> writer.putFloat(key, data)
            is Long -> writer.putLong(key, data)
            is String -> writer.putString(key, data)
            else -> writer.putString(key, serializer.serialize(data))
        }
        // apply writes to disk asynchronously, while the cache already holds the new value.
        writer.apply()
    }

    @Synchronized
    fun writeState(key: String, data: Any, persist: Boolean) {
        cache[key] = data
        Log.i(LOG_TAG, "${GlobalStateHandle::class.java.simpleName}# -> Write state: $key = $data")
        if (persist) persist(data, key)
    }

}
