package ru.telvolin.remoteplay.authentification.api

/**
 * Agreement and subscribe are separate flags, so consent and subscription are sent independently.
 */
data class PhoneSubmitRequest(
    val phone: String,
    val appId: String,
    val deviceId: String,
    val agreement: Boolean,
    val subscribe: Boolean
)
