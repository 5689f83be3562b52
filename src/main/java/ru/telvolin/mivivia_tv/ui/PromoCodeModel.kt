/*
 * Holds one promo code's discount, code text, app and end time for display.
 */
package ru.telvolin.mivivia_tv.ui

data class PromoCodeModel(
    val discount: Int,
    val code: String,
    val app: String,
    val will_finished: String
) : AbstractModel() {
}
