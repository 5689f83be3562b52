/*
 * Fills a fresh InternalAppMeta with the dynamic device and session data held by
 * AutoDataRepositoryImpl: geo, identity, network type, IP addresses and launch id, then operator
 * codes and name from the telephony manager. Absent values become empty strings or 0, and any
 * error in the operator step leaves those fields at their defaults.
 */
package ru.telvolin.analytics.sdk

import identity.IdentityVersion

internal suspend fun AutoDataRepositoryImpl.getDynamicData(): InternalAppMeta {
    val requestPayload = InternalAppMeta()
    requestPayload.interactionType = "custom"
    requestPayload.countryIso = geoAddress?.country.orEmpty()
    requestPayload.appCity = geoAddress?.city.orEmpty()
    requestPayload.fingerprintApp = getIdentityId(IdentityVersion.V5).orEmpty()
    requestPayload.connectionType = getNetworkType()
    requestPayload.deviceIpv6 = getIpV6Address().orEmpty()
    requestPayload.deviceIpv4 = getIpV4Address().orEmpty()
    // A launch id that is not numeric becomes 0.
    requestPayload.launchId = appLaunchId.toLongOrNull() ?: 0L

    runCatching {
        telephonyManager?.run {
            val operator = networkOperator
            var mcc = ""
            var mnc = ""
            if (!operator.isNullOrEmpty()) {
                // The first three characters become mcc and the rest mnc, e.g. "12345" gives "123"
                // and "45", stored as 123 and 45. A shorter operator string throws, which
                // runCatching absorbs.
                mcc = operator.substring(0, 3)
                mnc = operator.substring(3)
            }
            OperatorData(networkOperatorName, mcc, mnc)
        }
    }.onSuccess { operatorData ->
        operatorData?.let {
            requestPayload.mcc = operatorData.mcc.toIntOrNull() ?: 0
            requestPayload.mnc = operatorData.mnc.toIntOrNull() ?: 0
            requestPayload.operatorName = operatorData.name
        }
    }
    return requestPayload
}
