/*
 * Groups the card list, success flag and payment URL from one reply.
 */
package ru.telvolin.mivivia.api.model

import com.google.gson.annotations.SerializedName

/**
 * When the cards key is absent, cards defaults to an empty list.
 */
data class PaymentMethodResponse(
    @SerializedName("cards")
    val cards: List<PaymentMethod>? = listOf(),
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("PaymentURL")
    val paymentUrl: String? = null,
)
