/*
 * Gson fills these nullable fields from the JSON keys id, price and tariff_id, and keeps the price
 * as text.
 */
package ru.telvolin.mivivia.api.model

import com.google.gson.annotations.SerializedName as b_2

data class MaxPower(
    @field:b_2("id")
    var id: Int? = null,
    @field:b_2("price")
    var price: String? = null,
    @field:b_2("tariff_id")
    var tariffId: Int? = null
)
