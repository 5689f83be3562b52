package ru.evlatix.services.partner.token.entities

/**
 * The auth service refused a partner token: its error code and message.
 */
class PartnerTokenError(
    val errorCode: Int,
    val errorMessage: String?,
) : Exception("Partner token error $errorCode: $errorMessage")
