/*
 * Writes info and error lines under the APP tag, prefixed with the caller's type name and an
 * optional second tag.
 */
package ru.telvolin.mivivia.share.utils

import android.util.Log

/**
 * T is fixed at compile time from the receiver's static type, so a subclass reached through a
 * supertype variable is logged under the supertype's name. An empty secondTag still leaves the
 * "#", as in "Foo# -> msg".
 */
inline fun <reified T> T.__logcat(
    message: String,
    secondTag: String = "",
) {
    Log.i(LogTags.APP, "${T::class.java.simpleName}#$secondTag -> $message")
}

inline fun <reified T> T.__error(
    message: String,
    secondTag: String = "",
) {
    Log.e(LogTags.APP, "${T::class.java.simpleName}#$secondTag -> $message")
}

/**
 * Returns the receiver unchanged so it can sit inside an expression. true.getAndLog("ready") logs
 * "Boolean# -> ready=true" and yields true.
 */
fun Boolean.getAndLog(name: String): Boolean = apply {
    Log.i(LogTags.APP, "${Boolean::class.java.simpleName}# -> $name=$this")
}
