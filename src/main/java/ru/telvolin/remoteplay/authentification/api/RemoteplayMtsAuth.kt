/*
 * Declares three submit calls, each returning its own nullable-field response type or throwing
 * ApiException.
 */
package ru.telvolin.remoteplay.authentification.api

interface RemoteplayMtsAuth {
    @Throws(ApiException::class)
    fun submitPhone(phone: String, agreement: Boolean, subscribe: Boolean): PhoneSubmitResponse
    @Throws(ApiException::class)
    fun submitOtpCode(code: String): OtpSubmitResponse
    @Throws(ApiException::class)
    fun submitCaptchaCode(code: String): CaptchaSubmitResponse
    /**
     * Declares no ApiException, unlike the submit calls; returns a Boolean.
     */
    fun logout(): Boolean
}
