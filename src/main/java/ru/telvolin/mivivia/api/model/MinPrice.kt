/*
 * Same shape as MaxPower: Gson maps id, price and tariff_id, and any missing key stays null.
 */
package ru.telvolin.mivivia.api.model

import com.google.gson.annotations.SerializedName as b_2

data class MinPrice(
    @field:b_2("id")
    var id: Int? = null,
    @field:b_2("price")
    var price: String? = null,
    @field:b_2("tariff_id")
    var tariffId: Int? = null
)
