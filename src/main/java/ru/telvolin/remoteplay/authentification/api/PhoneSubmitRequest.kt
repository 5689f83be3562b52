/*
 * Immutable holder for an mtsPhone string, sessionUuid and clientUuid, plus smsResent and
 * voiceResent boolean flags.
 */
package ru.telvolin.remoteplay.authentification.api

data class PhoneSubmitRequest(
    val mtsPhone: String,
    val sessionUuid: String,
    val clientUuid: String,
    val smsResent: Boolean,
    val voiceResent: Boolean
)
