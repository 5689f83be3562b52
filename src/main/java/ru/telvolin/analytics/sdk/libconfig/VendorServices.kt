/*
 * Renaming a constant changes the text DeviceInfo matches against.
 */
package ru.telvolin.analytics.sdk.libconfig

/**
 * Mobile services a build may ship with; [ru.telvolin.analytics.sdk.DeviceInfo] matches the
 * lowercased name against its vendor string.
 */
enum class VendorServices {
    GOOGLE,
    HUAWEI,
    ALLSERV,
    NOSERV,
}
