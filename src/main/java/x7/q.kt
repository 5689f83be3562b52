/*
 * Starts with JsonNull, so a writer that never receives a value yields a JSON null.
 */
package x7

import com.google.gson.JsonElement
import com.google.gson.JsonNull

/**
 * Writer of a JSON tree: [x] is the element written, [v] the stack of arrays and objects still
 * open (empty once the element is complete).
 */
class q {
    val v = ArrayList<JsonElement>()
    var x: JsonElement = JsonNull.INSTANCE
}
