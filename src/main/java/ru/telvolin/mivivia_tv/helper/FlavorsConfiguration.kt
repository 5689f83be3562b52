/*
 * Configuration for one flavor that overrides the store link for buying gamepads and the
 * marketplace icon shown next to it.
 */
package ru.telvolin.mivivia_tv.helper

import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.common.flavors.DefaultConfiguration

object FlavorsConfiguration : DefaultConfiguration() {
    override val gamePadUrl: String
        get() = "https://ozon.ru/category/geympady-15823/"

    override val marketIcon: Int
        get() = R.drawable.icon_ozon
}
