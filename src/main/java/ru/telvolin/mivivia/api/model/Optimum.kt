/*
 * Gson-mapped tariff entry with the same three keys; price is a string, not a number.
 */
package ru.telvolin.mivivia.api.model

import com.google.gson.annotations.SerializedName as b_2

data class Optimum(
    @field:b_2("id")
    var id: Int? = null,
    @field:b_2("price")
    var price: String? = null,
    @field:b_2("tariff_id")
    var tariffId: Int? = null
)
