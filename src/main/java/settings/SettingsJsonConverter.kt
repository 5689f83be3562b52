/*
 * Converts between Gson JSON trees and objects, and builds Settings from a JSON dictionary.
 * toObject pushes an element into a reader and hands it to the mapper read from the source.
 * toJsonElement writes a value through a writer and returns the single element it produced.
 * parseSettings chooses a transform by settings_version and applies it to the source. The casts
 * throw unless the source is a d0_2 for the first two methods and a jg.a_2 for parseSettings.
 */
package settings

import android.util.Log
import app.device2.DeviceEventListener
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import ru.telvolin.mivivia.api.MiviviaApi
import u7.q
import u7.w_2
import x7.d0_2
import x7.o_2

class SettingsJsonConverter(val source: Any) : w_2, q {

    constructor(api: MiviviaApi) : this(api as Any)

    fun toObject(element: JsonElement, type: Class<*>): Any? {
        val mapper = (source as d0_2).c
        val token = TypeToken.get(type)
        // Tree reader over the given element
        val reader = o_2(o_2.A)
        reader.w_3 = arrayOfNulls<Any>(32)
        reader.x = 0
        reader.y = arrayOfNulls<String>(32)
        reader.z = IntArray(32)
        reader.F0(element)
        return mapper.b(reader, token)
    }

    fun toJsonElement(value: DeviceEventListener, type: Class<*>): JsonElement {
        val mapper = (source as d0_2).c
        val writer = x7.q()
        mapper.k(value, type, writer)
        val stack = writer.v
        // A leftover entry means writing did not finish as one complete element, and the exception
        // message shows the leftover contents.
        if (!stack.isEmpty()) {
            throw IllegalStateException("Expected one JSON element but was " + stack)
        }
        return writer.x
    }

    fun parseSettings(dictionary: JSONObject): Settings {
        // getInt throws JSONException if settings_version is missing or not numeric.
        val version = dictionary.getInt("settings_version")
        val transform: SettingsJsonTransform
        // Only version 3 has its own transform; anything else falls back to defaults
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.",
                null
            )
            // Any version but 3, for example 2 or 4, logs an error and falls back to jg.a_2. Only
            // version 3 uses kc.c_2.
            transform = jg.a_2(25)
        } else {
            transform = kc.c_2(25)
        }
        // Both branches receive the source cast to jg.a_2.
        return transform.toSettings(source as jg.a_2, dictionary)
    }
}
