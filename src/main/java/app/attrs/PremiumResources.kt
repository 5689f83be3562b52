/*
 * @JvmField turns both ids into static fields, so Java code reads them without going through the
 * object instance.
 */
package app.attrs

import ru.telvolin.mivivia.R

/**
 * Drawables of the premium avatar style.
 */
object PremiumResources {
    @JvmField
    val bg_mts_premium_rounded: Int = R.drawable.bg_mts_premium_rounded

    @JvmField
    val mask_premium: Int = R.drawable.mask_premium
}
