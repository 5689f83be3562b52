/*
 * Runs each auth service call on a dispatcher, maps the response to a model and wraps any thrown
 * exception in a failed Result instead of letting it propagate. OTP submission also stores any
 * returned token under the phone number in the token DAO. Logout reads that stored token back,
 * turns it into an auth header through TokenBuilder, and clears it only when the server reports
 * success. The private toModel overloads do the response-to-model mapping and resolve form values
 * through Form.getOrNull.
 */
package ru.telvolin.mivivia.auth

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia.api.ktx.auth.MiviviaAuthService
import ru.telvolin.mivivia.api.ktx.auth.data.CaptchaSubmitRequest
import ru.telvolin.mivivia.api.ktx.auth.data.CaptchaSubmitResponse
import ru.telvolin.mivivia.api.ktx.auth.data.LogoutRequest
import ru.telvolin.mivivia.api.ktx.auth.data.OtpSubmitRequest
import ru.telvolin.mivivia.api.ktx.auth.data.OtpSubmitResponse
import ru.telvolin.mivivia.api.ktx.auth.data.PhoneSubmitRequest
import ru.telvolin.mivivia.api.ktx.auth.data.PhoneSubmitResponse
import ru.telvolin.mivivia.auth.models.CaptchaSubmitModel
import ru.telvolin.mivivia.auth.models.Form
import ru.telvolin.mivivia.auth.models.OtpSubmitModel
import ru.telvolin.mivivia.auth.models.PhoneSubmitModel
import ru.telvolin.mivivia.core.token.TokenBuilder
import ru.telvolin.mivivia.core.token.TokenDao

/**
 * The dispatcher defaults to Dispatchers.IO but is a constructor parameter, so callers can supply
 * another one.
 */
class AuthRepositoryImpl(
    private val authService: MiviviaAuthService,
    private val tokenDao: TokenDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AuthRepository {

    override suspend fun submitPhone(
        phone: String,
        appId: String,
        deviceId: String,
        agreement: Boolean,
        subscribe: Boolean
    ): Result<PhoneSubmitModel> = withContext(dispatcher) {
        runCatching {
            authService.submitPhone(
                PhoneSubmitRequest(
                    phone,
                    appId,
                    deviceId,
                    agreement,
                    subscribe
                )
            ).let(::toModel)
        }
    }

    override suspend fun submitOtpCode(
        code: String,
        phone: String,
        deviceId: String,
        deviceName: String,
        appId: String
    ): Result<OtpSubmitModel> = withContext(dispatcher) {
        runCatching {
            val response =
                authService.submitOtpCode(OtpSubmitRequest(code, deviceId, deviceName, appId))
            val model = response.let(::toModel)
            // The token is stored only when the response carries one. A response without a token
            // leaves any earlier stored token as it was.
            model.token?.let { tokenDao.set(phone, it) }
            model
        }
    }

    override suspend fun submitCaptchaCode(
        code: String,
        deviceId: String,
        appId: String
    ): Result<CaptchaSubmitModel> = withContext(dispatcher) {
        runCatching {
            authService.submitCaptchaCode(CaptchaSubmitRequest(code, deviceId, appId)).let(::toModel)
        }
    }

    override suspend fun logout(
        deviceId: String,
        appId: String
    ): Result<Boolean> = withContext(dispatcher) {
        runCatching {
            // Without a stored token there is nothing to revoke on the server
            val authHeader = tokenDao.current()?.encode()?.let { TokenBuilder(it).basic() }
            if (authHeader != null) {
                val request = LogoutRequest(deviceId, appId)
                val response = authService.logout(authHeader, request)
                // When the server reports no success, the local token is kept and no error is
                // raised.
                if (response.success) {
                    tokenDao.invalidate()
                }
            }
            // The result is true whether or not a token existed and whether or not the server
            // succeeded. Only a thrown exception produces a failed Result.
            true
        }
    }

    /**
     * Kotlin picks the overload from the response type at each `.let(::toModel)` call.
     */
    private fun toModel(response: PhoneSubmitResponse) =
        PhoneSubmitModel(Form.getOrNull(response.form), response.invalidCount, response.phone, response.image)

    private fun toModel(response: OtpSubmitResponse) =
        OtpSubmitModel(response.success, response.token, Form.getOrNull(response.form), response.image, response.invalidCount)

    private fun toModel(response: CaptchaSubmitResponse) =
        CaptchaSubmitModel(Form.getOrNull(response.form), response.code, response.image)
}
