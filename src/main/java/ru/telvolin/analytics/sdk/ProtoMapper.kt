/*
 * Converts analytics events between the SDK's internal Kotlin classes and generated protobuf
 * messages. Outgoing, each InternalEvent becomes a MessageRequest builder whose meta (session, app
 * meta, static device data) and event parts are copied field by field, and a list of emitter
 * events is packed into one ListMessageRequest. Incoming, bytes are parsed into a MessageRequest
 * and mapped back into an InternalEvent. Free-form maps pass through MapField, where each value is
 * tagged by its kind, so some value types come back changed.
 */
package ru.telvolin.analytics.sdk

import java.util.HashMap

import ru.telvolin.analytics.sdk.logger.Logger
import ru.telvolin.analytics.sdk.proto.AppMeta
import ru.telvolin.analytics.sdk.proto.AppStatic
import ru.telvolin.analytics.sdk.proto.ListMessageRequest
import ru.telvolin.analytics.sdk.proto.MapField
import ru.telvolin.analytics.sdk.proto.MessageRequest
import ru.telvolin.analytics.sdk.proto.MetaSession
import ru.telvolin.analytics.sdk.proto.MmEvent
import ru.telvolin.analytics.sdk.proto.MmMeta
import com.google.protobuf.NullValue
import ru.telvolin.analytics.sdk.proto.Value

/**
 * Adds one MessageRequest per EmitterEvent in list order; an empty list yields a request with no
 * entries. The built request is logged at verbose level under the EMITTER tag before it is
 * returned.
 */
internal fun List<EmitterEvent>.toListMessageRequest(): ListMessageRequest {
    val builder = ListMessageRequest.newBuilder()
    forEach {
        builder.addMessageRequest(it.event.toMessageRequestBuilder())
    }
    return builder.build().apply {
        Logger.v("EMITTER", "toListMessageRequestProto $this")
    }
}

/**
 * Returns the builder rather than a built message, so callers can still change fields or add it to
 * a list request. Nested session and static blocks are passed as builders, which protobuf setters
 * accept by building them at that point.
 */
fun InternalEvent.toMessageRequestBuilder(): MessageRequest.Builder {
    val builder = MessageRequest.newBuilder()
    val builderMMMetaBuild = builder
        .setMmMeta(
            with(this.meta) {
                // with(this.meta) makes clientId, r, sr and the nested blocks resolve against the
                // meta object; the lambda's last expression, the unbuilt MmMeta builder, is what
                // setMmMeta receives.
                val builderMMMeta = MmMeta.newBuilder()
                    .setMaClientId(clientId)
                    .setMaR(r)
                    .setMaSr(sr)
                    .setMaLanguage(language)
                    .setMetaSession(
                        with(session) {
                            MetaSession.newBuilder()
                                .setMaSid(sid)
                                .setMaMc(messageCount)
                                .setMaSc(sessionCount)
                                .setMaDevSc(devSessionCount)
                        }
                    )
                    .setAppMeta(
                        with(appMeta) {
                            // Unlike the other nested blocks, app meta is built here before being
                            // set.
                            AppMeta.newBuilder()
                                .setMaFingerprintApp(fingerprintApp)
                                .setMaAttempt(attempt)
                                .setMaInteractionType(interactionType)
                                .setMaConnectionType(connectionType)
                                .setMaAppCity(appCity)
                                .setMaCountryIso(countryIso)
                                .setMaOperatorName(operatorName)
                                .setMaDeviceIpv6(deviceIpv6)
                                .setMaMcc(mcc)
                                .setMaMnc(mnc)
                                .setMaLaunchId(launchId)
                                .setMaMcCacheLimit(mcCacheLimit)
                                .setMaMaxMc(maxMc)
                                .setMaAuthState(authState)
                                .setMaDeviceIpv4(deviceIpv4)
                                .setMaLaunchId(launchId)
                        }.build()
                    )
                    .setAppStatic(
                        with(appStatic) {
                            AppStatic.newBuilder()
                                .setMaIfa(ifa)
                                .setMaGaid(gaid)
                                .setMaOaid(oaid)
                                .setMaWaid(waid)
                                .setMaIdfv(idfv)
                                .setMaFingerprintTests(fingerprintTests)
                                .setMaDeviceManufacturer(deviceManufacturer)
                                .setMaDeviceModel(deviceModel)
                                .setMaOsName(osName)
                                .setMaOsVersion(osVersion)
                                .setMaApplicationId(applicationId)
                                .setMaAppPackageName(appPackageName)
                                .setMaAppVersionName(appVersionName)
                                .setMaAppInstallationId(appInstallationId)
                                .setMaAppBuildNumber(appBuildNumber)
                                .setMaClientVersion(clientVersion)
                                .setMaDeviceFirmware(deviceFirmware)
                                .setMaBrand(brand)
                        }
                    )
                builderMMMeta
            }
        )
    // setMmMeta returns the same MessageRequest builder, so the event part is added to the request
    // that already holds the meta.
    val builderMMEventBuild = builderMMMetaBuild
        .setMmEvent(with(this.mmEvent) {
            val builderMMEvent = MmEvent.newBuilder()
                .setMaTimestamp(timestamp)
                .setMaEvent(event)
                .setMaEventType(eventType)
                .setMaTitle(title)
                .setMaCrossLink(crossLink)
                .setStackTrace(stackTrace)
                .setContentObject(contentObject.toMapFieldBuilder())
                .setEcommerce(ecommerce.toMapFieldBuilder())
            builderMMEvent
        })
    return builderMMEventBuild
}

/**
 * Decodes wire bytes into a MessageRequest; malformed input makes parseFrom throw
 * InvalidProtocolBufferException instead of returning a partial message.
 */
fun ByteArray.parseMessageRequest(): MessageRequest = MessageRequest.parseFrom(this)

/**
 * Reverses toMessageRequestBuilder by reading each proto field into the matching Internal*
 * constructor argument. Map payloads come back through MapField.toHashMap, so an Int put in before
 * encoding returns as a Long and a Float as a Double.
 */
fun MessageRequest.toEventPacket(): InternalEvent {
    val mmEvent = this.mmEvent.run {
        val mEventMMEventPacket = InternalMMEvent(
            timestamp = maTimestamp,
            event = maEvent,
            eventType = maEventType,
            title = maTitle,
            crossLink = maCrossLink,
            stackTrace = stackTrace,
            contentObject = contentObject.toHashMap(),
            ecommerce = ecommerce.toHashMap()
        )
        mEventMMEventPacket
    }

    // Session, app meta and static data are each created from their proto sub-messages inside the
    // single InternalMeta call.
    val meta = this.mmMeta.run {
        val metaMeta = InternalMeta(
            clientId = maClientId,
            r = maR,
            sr = maSr,
            language = maLanguage,
            session = with(metaSession) {
                InternalMetaSession(
                    sid = maSid,
                    messageCount = maMc,
                    sessionCount = maSc,
                    devSessionCount = maDevSc
                )
            },
            appMeta = with(appMeta) {
                InternalAppMeta(
                    fingerprintApp = maFingerprintApp,
                    attempt = maAttempt,
                    interactionType = maInteractionType,
                    connectionType = maConnectionType,
                    appCity = maAppCity,
                    countryIso = maCountryIso,
                    operatorName = maOperatorName,
                    deviceIpv6 = maDeviceIpv6,
                    mcc = maMcc,
                    mnc = maMnc,
                    mcCacheLimit = maMcCacheLimit,
                    maxMc = maMaxMc,
                    authState = maAuthState,
                    deviceIpv4 = maDeviceIpv4,
                    launchId = maLaunchId
                )
            },
            appStatic = with(appStatic) {
                InternalAppStatic(
                    ifa = maIfa,
                    gaid = maGaid,
                    oaid = maOaid,
                    waid = maWaid,
                    idfv = maIdfv,
                    fingerprintTests = maFingerprintTests,
                    deviceManufacturer = maDeviceManufacturer,
                    deviceModel = maDeviceModel,
                    osName = maOsName,
                    osVersion = maOsVersion,
                    applicationId = maApplicationId,
                    appPackageName = maAppPackageName,
                    appVersionName = maAppVersionName,
                    appInstallationId = maAppInstallationId,
                    appBuildNumber = maAppBuildNumber,
                    clientVersion = maClientVersion,
                    deviceFirmware = maDeviceFirmware,
                    brand = maBrand
                )
            }
        )
        metaMeta
    }
    return InternalEvent(
        mmEvent = mmEvent,
        meta = meta
    )
}

/**
 * Encodes each entry as a Value chosen by its runtime type. Int widens to long and Float to
 * double, so 7 is stored as 7L and 1.5f as 1.5, while 0.1f becomes 0.10000000149011612 because
 * widening keeps the float's binary value. Maps, lists and any other object are stored as JSON
 * text from JsonConverter, so they decode as strings, not collections.
 */
fun HashMap<String, Any?>.toMapFieldBuilder(): MapField.Builder {
    val mapFieldBuilder = MapField.newBuilder()
    this.entries.forEach { (key, value) ->
        when (value) {
            // null is matched first and kept as an explicit null value rather than dropped, so the
            // key still exists after decoding.
            null -> mapFieldBuilder.putMapOfValues(
                key,
                Value.newBuilder().setNullValue(NullValue.NULL_VALUE).build()
            )
            is String -> mapFieldBuilder.putMapOfValues(key, Value.newBuilder().setStringValue(value).build())
            is Long -> mapFieldBuilder.putMapOfValues(key, Value.newBuilder().setLongValue(value).build())
            is Int -> mapFieldBuilder.putMapOfValues(key, Value.newBuilder().setLongValue(value.toLong()).build())
            is Boolean -> mapFieldBuilder.putMapOfValues(key, Value.newBuilder().setBoolValue(value).build())
            is Double -> mapFieldBuilder.putMapOfValues(key, Value.newBuilder().setDoubleValue(value).build())
            is Float -> mapFieldBuilder.putMapOfValues(key, Value.newBuilder().setDoubleValue(value.toDouble()).build())
            is Map<*, *> -> mapFieldBuilder.putMapOfValues(key, Value.newBuilder().setStringValue(JsonConverter.toJsonString(value)).build())
            is List<*> -> mapFieldBuilder.putMapOfValues(key, Value.newBuilder().setStringValue(JsonConverter.toJsonString(value)).build())
            else -> mapFieldBuilder.putMapOfValues(key, Value.newBuilder().setStringValue(JsonConverter.toJsonString(value)).build())
        }
    }
    return mapFieldBuilder
}

/**
 * Rebuilds a HashMap by checking each value's kind in the order null, string, long, bool, double
 * and taking the first one set. A nested Map or List that was encoded as JSON comes back as that
 * JSON string.
 */
fun MapField.toHashMap(): HashMap<String, Any?> {
    val hashMap = HashMap<String, Any?>()
    this.mapOfValuesMap.forEach { (key, value) ->
        val fieldValue = when {
            value.hasNullValue() -> null
            value.hasStringValue() -> value.stringValue
            value.hasLongValue() -> value.longValue
            value.hasBoolValue() -> value.boolValue
            value.hasDoubleValue() -> value.doubleValue
            // a value with no known kind set is stored as Unit
            else -> Unit
        }
        hashMap[key] = fieldValue
    }
    return hashMap
}
