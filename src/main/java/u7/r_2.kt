package u7

/** A JSON tree node: Gson's JsonElement. */
typealias r_2 = com.google.gson.JsonElement
