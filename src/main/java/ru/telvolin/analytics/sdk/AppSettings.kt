/*
 * A read-only view of host facts; most members are abstract, while isDebug and isUserAgentEnabled
 * have fixed defaults an implementer may override.
 */
package ru.telvolin.analytics.sdk

/**
 * Build and platform facts of the SDK's host, as [DeviceInfo] gives them.
 */
interface AppSettings {
    /**
     * This interface does not derive hasAllServices or hasNoServices from the Google and Huawei
     * flags; each is reported separately.
     */
    val hasGoogleServices: Boolean
    val hasHuaweiServices: Boolean
    val hasAllServices: Boolean
    val hasNoServices: Boolean
    val platform: String
    val osVersion: String
    val manufacturer: String
    val brand: String
    val model: String
    val libraryVersion: String
    val isAndroid6Plus: Boolean
    val isAndroid7Plus: Boolean
    val isAndroid9Plus: Boolean
    val isAndroid11Plus: Boolean
    val isAndroid13Plus: Boolean

    /** Debug build of the SDK; [DeviceInfo] describes release builds only. */
    val isDebug: Boolean
        get() = false

    /** The user agent is read so that a secondary process gets its own WebView data directory. */
    fun isUserAgentEnabled(): Boolean = true

    fun init()
}
