/*
 * Immutable promo code record whose four fields are all non-null.
 */
package ru.telvolin.mivivia.api.model

data class MiviviaPromoCode(
    val discount: Int,
    val code: String,
    val app: String,
    val will_finished: String
)
