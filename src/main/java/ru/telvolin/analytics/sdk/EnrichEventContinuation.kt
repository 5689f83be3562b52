/*
 * Builds a filled-in copy of an event by merging it with automatically collected device, app and
 * network data. Collection starts concurrently while the stack trace is cut to the configured
 * length and, for events other than Error, the session is refreshed. The collected data is then
 * awaited and its content map is merged into the event's own map. The result keeps the event's own
 * timestamp, name, type, title, cross-link, ecommerce, fingerprint tests and auth state, and takes
 * identifiers, device, app and network fields from the collected data.
 */
package ru.telvolin.analytics.sdk

import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import ru.telvolin.analytics.sdk.events.contract.ETypeInternal

internal suspend fun CoroutineScope.enrichEvent(event: InternalEvent, tracker: TrackerControllerImpl): InternalEvent {

    val mmEvent = event.mmEvent
    val params = mmEvent.contentObject
    val st = mmEvent.stackTrace
    val eventType = mmEvent.eventType

    // getAllData gets true for Error, InternalError and CustomError types, and runs alongside the
    // trimming and session steps below.
    val task = async {
        tracker.autoDataRepository.getAllData(
            eventType == ETypeInternal.Error().value ||
                    eventType == ETypeInternal.InternalError().value ||
                    eventType == ETypeInternal.CustomError().value
        )
    }

    val cfg = tracker.configRepository.query
    // With a limit of 500, a 120-character trace stays whole and a 2000-character trace keeps its
    // first 500 characters.
    val lim = min(cfg.stacktraceLength, st.length)

    // Stack trace is cut to the configured length
    val trace = if (st.isNotEmpty()) st.substring(0 until lim) else ""

    // Error events skip the refresh and keep the session already in their meta, such as the cached
    // one set by toEventList. Log and Install events pass true to refreshSession.
    val sessionInfo = if (eventType != ETypeInternal.Error().value) {
        async {
            tracker.sessionController.refreshSession(event.isLogOrInstall())

        }.await()
    } else null

    val session = sessionInfo?.let {
        InternalMetaSession(
            sid = it.sessionId,
            messageCount = it.eventIndexInSession,
            sessionCount = it.sessionActivationsCount,
            devSessionCount = it.sessionCount.toInt(),
        )

    } ?: event.meta.session

    // Fingerprint tests come from the incoming event, not from the collected data.
    val fingerprintTests = event.meta.appStatic.fingerprintTests

    val result = task.await()
    // This mutates the incoming event's own map, and collected keys overwrite keys of the same
    // name.
    params.putAll(result.mmEvent.contentObject)

    val mmEventResult = InternalMMEvent(
        timestamp = mmEvent.timestamp,
        event = mmEvent.event,
        eventType = mmEvent.eventType,
        title = mmEvent.title,
        crossLink = mmEvent.crossLink,
        stackTrace = trace,
        contentObject = params,
        ecommerce = mmEvent.ecommerce,
    )

    val metaResult = result.meta
    val mmAppStaticResult = metaResult.appStatic

    val appStatic = InternalAppStatic(
        ifa = mmAppStaticResult.ifa,
        gaid = mmAppStaticResult.gaid,
        oaid = mmAppStaticResult.oaid,
        waid = mmAppStaticResult.waid,
        idfv = mmAppStaticResult.idfv,
        fingerprintTests = fingerprintTests,
        deviceManufacturer = mmAppStaticResult.deviceManufacturer,
        deviceModel = mmAppStaticResult.deviceModel,
        osName = mmAppStaticResult.osName,
        osVersion = mmAppStaticResult.osVersion,
        applicationId = mmAppStaticResult.applicationId,
        appPackageName = mmAppStaticResult.appPackageName,
        appVersionName = mmAppStaticResult.appVersionName,
        appInstallationId = mmAppStaticResult.appInstallationId,
        appBuildNumber = mmAppStaticResult.appBuildNumber,
        clientVersion = mmAppStaticResult.clientVersion,
        deviceFirmware = mmAppStaticResult.deviceFirmware,
        brand = mmAppStaticResult.brand,
    )

    // Every field is taken from the collected data except authState, which is kept from the
    // incoming event.
    val appMeta = metaResult.appMeta
    val mmAppMeta = InternalAppMeta(
        fingerprintApp = appMeta.fingerprintApp,
        attempt = appMeta.attempt,
        interactionType = appMeta.interactionType,
        connectionType = appMeta.connectionType,
        appCity = appMeta.appCity,
        countryIso = appMeta.countryIso,
        operatorName = appMeta.operatorName,
        deviceIpv6 = appMeta.deviceIpv6,
        mcc = appMeta.mcc,
        mnc = appMeta.mnc,
        mcCacheLimit = appMeta.mcCacheLimit,
        maxMc = appMeta.maxMc,
        authState = event.meta.appMeta.authState,
        deviceIpv4 = appMeta.deviceIpv4,
        launchId = appMeta.launchId,
    )

    val metaInternal = InternalMeta(
        clientId = metaResult.clientId,
        r = metaResult.r,
        sr = metaResult.sr,
        language = metaResult.language,
        session = session,
        appMeta = mmAppMeta,
        appStatic = appStatic,
    )
    return InternalEvent(mmEvent = mmEventResult, meta = metaInternal)
}
