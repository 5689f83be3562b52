package ru.evlatix.services.partner.token.entities

/**
 * A partner token the auth service issued.
 */
data class PartnerToken(
    val tokenExpirationTime: Long,
    val accessToken: String?,
    val tokenType: String?,
)
