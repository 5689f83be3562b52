/*
 * Thin Gson wrapper that takes the class first. deserialize and serialize only forward to fromJson
 * and toJson, and one Gson instance serves every call.
 */
package json

import com.google.gson.Gson

/**
 * JSON mapping of model classes (Gson underneath); the class comes first in the read calls.
 */
class JsonMapper {
    private val gson = Gson()

    fun <T> fromJson(clazz: Class<T>, json: String): T = gson.fromJson(json, clazz)

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> deserialize(clazz: Class<T>, json: String): T = fromJson(clazz, json)

    fun serialize(value: Any?): String = toJson(value)
}
