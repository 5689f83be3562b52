/*
 * Holds device, operating system and app identity strings in one data class; every field defaults
 * to an empty string, and most are var so they can be filled in after construction.
 */
package ru.telvolin.analytics.sdk

data class InternalAppStatic(
    val ifa: String = "",
    var gaid: String = "",
    var oaid: String = "",
    val waid: String = "",
    val idfv: String = "",
    var fingerprintTests: String = "",
    var deviceManufacturer: String = "",
    var deviceModel: String = "",
    var osName: String = "",
    var osVersion: String = "",
    var applicationId: String = "",
    var appPackageName: String = "",
    var appVersionName: String = "",
    var appInstallationId: String = "",
    var appBuildNumber: String = "",
    var clientVersion: String = "",
    var deviceFirmware: String = "",
    var brand: String = "",
)
