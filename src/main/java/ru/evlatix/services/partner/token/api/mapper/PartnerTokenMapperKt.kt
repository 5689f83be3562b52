/*
 * Converts the result of a service call into a PartnerToken result: a successful call is checked
 * again by its error code, and a failed call passes its exception through unchanged.
 */
package ru.evlatix.services.partner.token.api.mapper

import ru.evlatix.services.auth.aidl.PartnerTokenResultDto
import ru.evlatix.services.partner.token.entities.PartnerToken
import ru.evlatix.services.partner.token.entities.PartnerTokenError

/**
 * Маппер для преображения результата полученного от сервиса.
 */
internal fun Result<PartnerTokenResultDto>.mapDtoResult(): Result<PartnerToken> {
    // Only errorCode -1 copies the token fields into PartnerToken; any other code, 0 included,
    // becomes a PartnerTokenError failure.
    val onSuccess: PartnerTokenResultDto.() -> Result<PartnerToken> = {
        // -1 означает, что сервис вернул токен без ошибки
        if (errorCode == -1) {
            Result.success(
                PartnerToken(
                    tokenExpirationTime = tokenExpirationTime,
                    accessToken = partnerToken,
                    tokenType = tokenType,
                )
            )
        } else {
            Result.failure(
                PartnerTokenError(
                    errorCode = errorCode,
                    errorMessage = errorMessage
                )
            )
        }
    }
    // The original Throwable is returned as is, without being wrapped in PartnerTokenError.
    val onFailure: Throwable.() -> Result<PartnerToken> = {
        Result.failure(this)
    }
    return fold(onSuccess = onSuccess, onFailure = onFailure)
}
