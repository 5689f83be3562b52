/*
 * Reads an Android system property through reflection, returning null if the class or method is
 * missing, the call throws, or the result isn't a String.
 */
package ru.telvolin.analytics.sdk

import java.lang.reflect.Method

object SystemPropertyReader {

    @JvmStatic
    fun getSystemProperty(property: String): String? {
        return runCatching {
            val c = Class.forName("android.os.SystemProperties")
            val getProp: Method? = c.getDeclaredMethod("get", String::class.java)
            getProp?.invoke(null, property)
        }.map {
            it as? String
        }.getOrNull()
    }

}
