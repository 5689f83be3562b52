/*
 * Both functions read the same stored virtual-gamepad preference through readIsVirtualGamePadPref,
 * one taking the Context as a parameter and the other as an extension receiver, so they always
 * agree.
 */
package gamepad

import android.content.Context
import ru.telvolin.mivivia_tv.common.utils.extensions.readIsVirtualGamePadPref

/**
 * Virtual-gamepad flags read by DeviceRepository, written from its callers: the flag is this
 * device's stored virtual-gamepad preference (`GamePadSharedPreferenceConstants#isGamePad`).
 */
fun isPairedGamepadEnabled(context: Context): Boolean = context.readIsVirtualGamePadPref()

fun Context.isVirtualGamepadEnabled(): Boolean = readIsVirtualGamePadPref()
