/*
 * Declares blocking calls for a login by phone number, captcha code and one-time code, each
 * returning a reply object with nullable fields; only logout declares ApiException.
 */
package ru.telvolin.remoteplay.authentification.api.services

import ru.telvolin.remoteplay.authentification.api.ApiException

interface RemoteplayMtsAuth {

    fun submitPhone(
        phoneNumber: String,
        isRepeatedNotification: Boolean,
        isVoiceNotification: Boolean
    ): PhoneSubmitResponse

    fun submitCaptchaCode(captchaCode: String): CaptchaSubmitResponse

    fun submitOtpCode(otpCode: String): OtpSubmitResponse

    @Throws(ApiException::class)
    fun logout(): Boolean
}
