/*
 * Room type converters that store a Map<String, Boolean> in one text column and read it back.
 */
package ru.telvolin.mivivia_tv.phone.data

import androidx.room.TypeConverter

class Converters {
    @TypeConverter
    fun fromMap(map: Map<String, Boolean>) : String {
        val builder = StringBuilder()
        // The counter leaves out the separator after the last entry, so {a=true, b=false} becomes
        // "a=true##~::~##b=false".
        var sizeCounter = map.size
        map.onEach {
            builder.append("${it.key}=${it.value}")
            sizeCounter--
            if(sizeCounter != 0) {
                builder.append(SPLITTER)
            }
        }
        return builder.toString()
    }

    @TypeConverter
    fun toMap(value: String) : Map<String, Boolean> {
        val split = value.split(SPLITTER)
        val result = mutableMapOf<String, Boolean>()
        split.forEach { pair ->
            // an empty map is stored as an empty string
            if (pair.isEmpty()) return@forEach
            val keyValue = pair.split("=")
            // toBoolean yields true only for the text "true", ignoring case. Any other value
            // becomes false.
            result[keyValue[0]] = keyValue[1].toBoolean()
        }
        return result
    }

    companion object {
        const val SPLITTER = "##~::~##"
    }
}
