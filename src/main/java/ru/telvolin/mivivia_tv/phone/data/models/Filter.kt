package ru.telvolin.mivivia_tv.phone.data.models

/** A user's catalogue filter: one row per phone in table `Filter`; null fields mean "any". */
data class Filter(
    val userPhone: String,
    var priceFrom: Int? = null,
    var priceTo: Int? = null,
    var haveSave: Boolean? = null,
    var haveSteam: Boolean? = null,
) : java.io.Serializable
