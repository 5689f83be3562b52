/*
 * Immutable value holder for an integer discount, a will_finished string and a tariff that may be
 * null.
 */
package ru.telvolin.remoteplay.authentification.api

data class ConvergentInfo(
    val discount: Int,
    val will_finished: String,
    val tariff: String?
)
