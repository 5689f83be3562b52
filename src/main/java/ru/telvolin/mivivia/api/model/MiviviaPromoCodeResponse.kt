/*
 * Pairs an optional promo code with an optional message; either may be null.
 */
package ru.telvolin.mivivia.api.model

data class MiviviaPromoCodeResponse(
        val promoCode: MiviviaPromoCode?,
        val message: String?
)
