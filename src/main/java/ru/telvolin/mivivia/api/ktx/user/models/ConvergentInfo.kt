/*
 * Convergent discount data nested in UserInfo; tariff is the only nullable field.
 */
package ru.telvolin.mivivia.api.ktx.user.models

data class ConvergentInfo(
    val discount: Int,
    val will_finished: String,
    val tariff: String?,
)
