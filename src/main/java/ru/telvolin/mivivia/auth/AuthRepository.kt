/*
 * Suspending authentication steps: phone submission, OTP code, captcha code and logout, with each
 * outcome wrapped in a Result. The companion invoke lets callers write AuthRepository(tokenDao) to
 * get the concrete implementation without touching the service wiring.
 */
package ru.telvolin.mivivia.auth

import ru.telvolin.mivivia.api.ktx.auth.MiviviaAuthService
import ru.telvolin.mivivia.auth.models.CaptchaSubmitModel
import ru.telvolin.mivivia.auth.models.OtpSubmitModel
import ru.telvolin.mivivia.auth.models.PhoneSubmitModel
import ru.telvolin.mivivia.core.token.TokenDao

interface AuthRepository {

    /**
     * agreement and subscribe default to true when a caller leaves them out.
     */
    suspend fun submitPhone(
        phone: String,
        appId: String,
        deviceId: String,
        agreement: Boolean = true,
        subscribe: Boolean = true
    ): Result<PhoneSubmitModel>

    /**
     * The OTP step repeats the phone, deviceId and appId and adds a device name.
     */
    suspend fun submitOtpCode(
        code: String,
        phone: String,
        deviceId: String,
        deviceName: String,
        appId: String
    ): Result<OtpSubmitModel>

    suspend fun submitCaptchaCode(
        code: String,
        deviceId: String,
        appId: String
    ): Result<CaptchaSubmitModel>

    /**
     * The Boolean inside the Result is the logout outcome reported by the implementation.
     */
    suspend fun logout(deviceId: String, appId: String): Result<Boolean>

    companion object {
        // Builds the implementation with a fresh MiviviaAuthService; only the token storage is
        // supplied.
        operator fun invoke(tokenDao: TokenDao): AuthRepository = AuthRepositoryImpl(
            authService = MiviviaAuthService(),
            tokenDao = tokenDao
        )
    }
}
