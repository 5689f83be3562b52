package ru.telvolin.analytics.sdk

/**
 *
 * [mnc] — Mobile Network Code.
 * [mcc] — Mobile Country Code.
 *
 */
internal data class OperatorData(
    val name: String,
    val mcc: String,
    val mnc: String
)
