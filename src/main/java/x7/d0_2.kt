/*
 * Bridges Gson and this package's tree reader and writer: Mapper reads the top element of an o_2
 * stack into an object of the given type, and writes an object as a tree into a q. Reading needs
 * at least one pushed element.
 */
package x7

import com.google.gson.Gson
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** Type adapter over JSON trees; [c] maps between trees and objects with Gson. */
class d0_2(gson: Gson) {
    @JvmField
    val c = Mapper(gson)

    /** Gson's reading and writing of trees for the settings converter. */
    class Mapper(private val gson: Gson) {
        /** Reads the element on top of [reader]'s stack as a [token]. */
        fun b(reader: o_2, token: TypeToken<*>): Any? =
            gson.fromJson<Any?>(JsonTreeReader(reader.w_3[reader.x - 1] as JsonElement), token.type)

        /** Writes [src] as a [type] into [writer]. */
        fun k(src: Any?, type: Type, writer: q) {
            // Replaces any element already in the writer rather than adding to it.
            writer.x = gson.toJsonTree(src, type)
        }
    }
}
