/*
 * Describes the running device through AppSettings: OS release, manufacturer, brand and model are
 * read from android.os.Build once at construction, API-level flags compare SDK_INT with fixed
 * levels, and vendor service flags test a fixed vendor string.
 */
package ru.telvolin.analytics.sdk

import android.os.Build

import ru.telvolin.analytics.sdk.libconfig.VendorServices

class DeviceInfo : AppSettings {

    val sdkVersion: Int = Build.VERSION.SDK_INT

    /**
     * Must stay declared above the has* fields, because initializers run in order and
     * isVendorAvailable reads vendor while those fields are set.
     */
    val vendor: String = "google"

    override val hasGoogleServices: Boolean = isVendorAvailable(VendorServices.GOOGLE)
    override val hasHuaweiServices: Boolean = isVendorAvailable(VendorServices.HUAWEI)
    override val hasAllServices: Boolean = isVendorAvailable(VendorServices.ALLSERV)
    override val hasNoServices: Boolean = isVendorAvailable(VendorServices.NOSERV)

    override val platform: String = "Android"
    override val osVersion: String = Build.VERSION.RELEASE

    override val manufacturer: String = Build.MANUFACTURER
    override val brand: String = Build.BRAND
    override val model: String = Build.MODEL

    override val libraryVersion: String = "1.8.0"

    override val isAndroid6Plus: Boolean get() = sdkVersion >= 23
    override val isAndroid7Plus: Boolean get() = sdkVersion >= 24
    override val isAndroid9Plus: Boolean get() = sdkVersion >= 28
    override val isAndroid11Plus: Boolean get() = sdkVersion >= 30
    override val isAndroid13Plus: Boolean get() = sdkVersion >= 33

    override fun init() { }

    /**
     * Lowercases the enum name and looks for it inside vendor; with "google", GOOGLE matches while
     * HUAWEI, ALLSERV and NOSERV do not, so only hasGoogleServices is true.
     */
    fun isVendorAvailable(requiredServices: VendorServices): Boolean {
        return vendor.contains(
            requiredServices.name.lowercase(),
            ignoreCase = false
        )
    }

}
