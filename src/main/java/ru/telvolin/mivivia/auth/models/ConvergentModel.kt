/*
 * Holds a required discount and will_finished string, plus a tariff that may be null.
 */
package ru.telvolin.mivivia.auth.models

data class ConvergentModel(
    val discount: Int,
    val will_finished: String,
    val tariff: String?,
)
