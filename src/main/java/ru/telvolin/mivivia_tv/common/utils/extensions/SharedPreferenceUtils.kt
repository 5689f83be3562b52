/*
 * Extension functions that save and load app settings in SharedPreferences, spread over four
 * files: a gamepad file named by GamePadSharedPreferenceConstants.name(), a devices file, the
 * "device_info_pref_key" file, and a file named by the pref_file_name string resource. Each read
 * opens its file by name and returns a fixed default (false, "", -1 or 0L) when the key was never
 * written. Each write goes through androidx edit, which applies the change asynchronously.
 * Fragment variants only forward to requireContext(), so they throw while the fragment is not
 * attached.
 */
package ru.telvolin.mivivia_tv.common.utils.extensions

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import ru.telvolin.mivivia_tv.common.utils.GamePadSharedPreferenceConstants
import ru.telvolin.mivivia_tv.phone.PhoneActivity
import ru.telvolin.remoteplay.authentification.R

fun Context.writeIsVirtualGamePadPref(isGamepad: Boolean) {
    // The tag part uses Context::class, so it always logs "Context" and not the runtime class of
    // the receiver.
    Log.i("APP#MTS#MIVIVIA#LOGS", "${Context::class.java.simpleName}#Pref -> Write pref isGamepad: $isGamepad")
    getSharedPreferences(GamePadSharedPreferenceConstants.name(), Context.MODE_PRIVATE)
        .edit {
            putBoolean("GamePadSharedPreferenceConstants#isGamePad", isGamepad)
        }
}

fun Context.writePairedDeviceIdPref(id: String?) {
    Log.i("APP#MTS#MIVIVIA#LOGS", "${Context::class.java.simpleName}#Pref -> Write pref paired device: $id")
    getSharedPreferences("ru.telvolin.mivivia.pref.devices", Context.MODE_PRIVATE)
        .edit {
            // A null id is stored as an empty string, so a later read cannot tell a cleared id
            // from one that was never written.
            putString("ru.telvolin.mivivia.pref.devices.paired.last", id ?: "")
        }
}

/**
 * Gives "" when no paired device has been stored.
 */
fun Context.readPairedDeviceIdPref(): String {
    // The paired device as the device repository stores it once a device has paired
    // (devices.DeviceRepository.savePairedDevice).
    return getSharedPreferences("ru.telvolin.mivivia.pref.devices", Context.MODE_PRIVATE)
        .getString("ru.telvolin.mivivia.pref.devices.paired.last", "")
        ?: ""
}

/**
 * requireContext() throws IllegalStateException if the fragment is not attached.
 */
fun Fragment.readIsVirtualGamePadPref(): Boolean {
    return requireContext().readIsVirtualGamePadPref()
}

fun Context.readIsVirtualGamePadPref(): Boolean {
    return getSharedPreferences(GamePadSharedPreferenceConstants.name(), Context.MODE_PRIVATE)
        .getBoolean("GamePadSharedPreferenceConstants#isGamePad", false)
}

fun Fragment.isTelevisionPref(): Boolean = requireContext().isTelevisionPref()
fun Fragment.isPhonePref(): Boolean = requireContext().isPhonePref()

fun Context.isTelevisionPref(): Boolean =
    getSharedPreferences("device_info_pref_key", Context.MODE_PRIVATE)
        .getBoolean("is_television", false)

fun Context.isPhonePref(): Boolean =
    getSharedPreferences("device_info_pref_key", Context.MODE_PRIVATE)
        .getBoolean("is_phone", false)

/**
 * Both flags are computed from the receiver, so calling this on any other Context, such as the
 * application context, writes false for both. isTelevisionPref and isPhonePref only return true
 * after this has run on the matching activity.
 */
fun Context.writeDeviceTypeInfo() {

    val isPhone = when (this) {
        is PhoneActivity -> true
        else -> false
    }
    // TvActivity is a final class, so its name stands for `is TvActivity` here while TvActivity
    // waits on its screens to compile.
    val isTv = when (this.javaClass.name) {
        "ru.telvolin.mivivia_tv.television.TvActivity" -> true
        else -> false
    }

    // Both flags go in one edit, so a reader never sees one updated without the other.
    getSharedPreferences("device_info_pref_key", Context.MODE_PRIVATE)
        .edit {
            putBoolean("is_television", isTv)
            putBoolean("is_phone", isPhone)
        }
}

fun Fragment.readSmartDeviceIdPref(): String {
    return requireContext().readSmartDeviceIdPref()
}

/**
 * Returns "" until writeSmartDeviceIdPref has stored an id.
 */
fun Context.readSmartDeviceIdPref(): String {
    return getSharedPreferences(
        "device_info_pref_key",
        Context.MODE_PRIVATE
    ).getString("smart_device_id", "") ?: ""
}

fun Context.writeSmartDeviceIdPref(id: String) {
    getSharedPreferences(
        "device_info_pref_key",
        Context.MODE_PRIVATE
    ).edit { putString("smart_device_id", id) }
    Log.i("APP#MTS#MIVIVIA#LOGS", "${Context::class.java.simpleName}# -> Written pref: smartDeviceId=$id")
}

/**
 * Returns -1 when no gamepad has been saved; only the vendor is read back, while the product id
 * written under last_gamepad_model has no reader here.
 */
fun Context.readGamepadPref(): Int {
    return getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE)
        .getInt("last_gamepad_vendor", -1)
}

/**
 * Vendor and product go in one edit, so they are always saved as a pair.
 */
fun Context.writeGamepadPref(vendorId: Int, productId: Int) {
    getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE).edit {
        putInt("last_gamepad_vendor", vendorId)
        putInt("last_gamepad_model", productId)
    }

    Log.i(
        "APP#MTS#MIVIVIA#LOGS",
        "${Context::class.java.simpleName}#Pref -> Written pref: Gamepad vendorId=$vendorId, productId=$productId"
    )
}

fun Context.writeIsGamepadEvent(value: Boolean) {
    getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE).edit {
        putBoolean("is_gamepad_event", value)
    }
    Log.i("APP#MTS#MIVIVIA#LOGS", "${Context::class.java.simpleName}#Pref -> Written pref: isGamepadEvent=$value")
}

/**
 * Defaults to false until writeIsGamepadEvent has run.
 */
fun Context.readIsGamepadEvent(): Boolean {
    return getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE)
        .getBoolean("is_gamepad_event", false)
}

/**
 * Name, ping and date are saved together in one edit; the date is stored as the given string,
 * unparsed.
 */
fun Context.writeBestServer(name: String, ping: Long, date: String) {
    getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE).edit {
        putString("best_server_name", name)
        putLong("best_server_ping", ping)
        putString("best_server_last_change", date)
    }
}

fun Context.readBestServerName() = getSharedPreferences(
    getString(R.string.pref_file_name),
    Context.MODE_PRIVATE
).getString("best_server_name", "") ?: ""

/**
 * Returns 0L when no best server has been saved, the same value a measured zero ping would give.
 */
fun Context.readBestServerPing() = getSharedPreferences(
    getString(R.string.pref_file_name),
    Context.MODE_PRIVATE
).getLong( "best_server_ping", 0L)

fun Context.readBestServerLastChange(): String {
    return getSharedPreferences(
        getString(R.string.pref_file_name),
        Context.MODE_PRIVATE
    ).getString("best_server_last_change", "") ?: ""
}
