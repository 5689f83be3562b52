package ru.telvolin.mivivia_tv.phone.data.models

/** A user's sorting choice for the computers list: one row per user in table `SortingParams`. */
data class SortingParams(
    val userId: String,
    var param: String = "price",
)
