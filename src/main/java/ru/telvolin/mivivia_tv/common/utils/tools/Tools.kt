/*
 * Holds small shared helpers: date reformatting, button hint icons for gamepads, log lines tagged
 * with the receiver's type, reads of parcelables that depend on the SDK level, and a conversion
 * from Boolean to Int.
 */
package ru.telvolin.mivivia_tv.common.utils.tools

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.widget.ImageView
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.common.utils.extensions.readGamepadPref
import ru.telvolin.mivivia_tv.common.utils.extensions.readIsGamepadEvent

/**
 * The input must match the pattern yyyy-MM-dd HH:mm:ss exactly, or LocalDateTime.parse throws. A
 * null format falls back to dd.MM.yyyy HH:mm.
 */
fun dateTimeFormat(dateTime: String, format: String? = null): String {
    val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    val outputFormatter = DateTimeFormatter.ofPattern(format ?: "dd.MM.yyyy HH:mm")
    val date= LocalDateTime.parse(dateTime, inputFormatter)
    return date.format(outputFormatter)
}

/**
 * The icons change only when the stored flag says the last input came from a gamepad. Otherwise
 * both ImageViews keep their current images.
 */
fun updateHintByGamepad(context: Context, imagePress: ImageView, imageBack: ImageView) {
    val isGamepadEvent = context.readIsGamepadEvent()
    if (isGamepadEvent) {
        val gamepadEventCode = context.readGamepadPref()
        // 1356 (0x054C) is Sony's USB vendor id
        val isPlaystation = 1356 == gamepadEventCode

        // A matching vendor code selects the X and O button icons. Any other code selects A and B.
        val pressButton =
            if (isPlaystation) R.drawable.icon_button_x_white else R.drawable.icon_button_a_white
        val backButton = if (isPlaystation) R.drawable.icon_button_o_white else R.drawable.icon_button_b_white

        imagePress.setImageResource(pressButton)
        imageBack.setImageResource(backButton)
    }
}

/**
 * Because T is reified, the class name is the receiver's static type. A Player receiver with
 * secondTag "net" logs "Player#net -> message".
 */
inline fun <reified T> T.__logcat(message: String, secondTag: String = "") {
    Log.i(
        "APP#MTS#MIVIVIA#LOGS",
        "${T::class.java.simpleName}#${secondTag} -> $message"
    )
}

inline fun <reified T> T.__error(message: String, secondTag: String = "") {
    Log.e(
        "APP#MTS#MIVIVIA#LOGS",
        "${T::class.java.simpleName}#${secondTag} -> $message"
    )
}

/**
 * On API 33 and above this uses the type-checked overload. Older levels use the deprecated untyped
 * call. Both load the class with clazz's class loader.
 */
fun <T : Parcelable> Parcel.readParcelableByMinSdk(clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        readParcelable(clazz.classLoader, clazz)
    } else {
        @Suppress("DEPRECATION") readParcelable(clazz.classLoader)
    }
}

fun <T : Parcelable> Bundle.getParcelableByMinSdk(key: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, clazz)
    } else {
        @Suppress("DEPRECATION") getParcelable(key)
    }
}

/**
 * Maps true to 1 and false to 0.
 */
fun Boolean.toInt(): Int = if (this) 1 else 0
