/*
 * String keys for the device id, device info, television and phone flags, and the paired device.
 */
package ru.telvolin.mivivia_tv.common.utils

object DeviseUtilsConstants {
    const val SMART_DEVICE_ID = "smart_device_id"
    const val DEVICE_INFO_PREF_KEY = "device_info_pref_key"
    const val IS_TELEVISION = "is_television"
    const val IS_PHONE = "is_phone"
    const val PAIRED_DEVICE = "paired_device"
}
