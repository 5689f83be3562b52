// Stand-in for ru.evlatix.services.auth.aidl.PartnerTokenResultDto, the vendor auth service's
// AIDL parcelable, which no registry serves: what the service answers for a partner token
// (errorCode -1 = no error).
package ru.evlatix.services.auth.aidl

data class PartnerTokenResultDto(
    val partnerToken: String?,
    val tokenType: String?,
    val tokenExpirationTime: Long,
    val errorCode: Int,
    val errorMessage: String?,
)
