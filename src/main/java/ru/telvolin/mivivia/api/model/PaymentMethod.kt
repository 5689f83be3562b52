/*
 * Holds one saved card decoded by Gson, each property bound to its JSON key by SerializedName.
 */
package ru.telvolin.mivivia.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so absent keys stay null; is_default is read as an Int.
 */
data class PaymentMethod(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("is_default")
    val isDefault: Int? = null,
    @SerializedName("pan_last_5")
    val panLast5: String? = null,
    @SerializedName("isMIR")
    val isMir: Boolean? = null,
    @SerializedName("isAmericanExpress")
    val isAmericanExpress: Boolean? = null,
    @SerializedName("isVisa")
    val isVisa: Boolean? = null,
    @SerializedName("isMasterCard")
    val isMasterCard: Boolean? = null,
)
