/*
 * Supplies overridable defaults: a false flag, a drawable id, a web address, and a device-id
 * lookup that yields an empty string.
 */
package ru.telvolin.mivivia_tv.common.flavors

import android.content.Context
import ru.telvolin.mivivia_tv.R

abstract class DefaultConfiguration {
    open fun isYandexTv(): Boolean = false

    open val marketIcon: Int = R.drawable.icon_ozon

    open val gamePadUrl: String = "https://ozon.ru/category/geympady-15823/"

    /**
     * Invokes the callback directly on the caller's thread before returning.
     */
    open fun getSmartDeviceId(context: Context, callback: (deviceId: String) -> Unit) {
        callback("")
    }
}
