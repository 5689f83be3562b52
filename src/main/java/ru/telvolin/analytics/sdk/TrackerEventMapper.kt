/*
 * Maps public Event2 values to InternalEvent wrapping InternalMMEvent, choosing name, type and
 * title per subtype and copying custom dimensions into a new content map. For custom events, the
 * name "scrn" in any letter case gives a screen type. Error events get a fixed name plus a
 * stack-trace text. MtsEvent layers a fixed set of keys over the dimensions. Any other subtype
 * becomes a placeholder carrying only its class name. toEventNameString supplies the name string
 * for MtsEvent.
 */
package ru.telvolin.analytics.sdk

import java.io.PrintWriter
import java.io.StringWriter
import java.util.HashMap

import ru.telvolin.analytics.sdk.events.contract.ETypeInternal
import ru.telvolin.analytics.sdk.logger.Logger
import ru.telvolin.analytics.sdk.publicapi.event2.Event2
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EName

internal fun Event2.toTrackerEvent(): InternalEvent {
    when (this) {
        is Event2.CustomEvent -> {
            val eventTitle = eventName
            // Lowercasing makes "SCRN" or "Scrn" count as a screen, while eventTitle keeps the
            // original case.
            val eventType = when (eventName.lowercase()) {
                "scrn" -> ETypeInternal.Screen().value
                else -> ETypeInternal.Default().value
            }
            val eventContentTitle = screenName

            // A new map per call, so the event does not share the caller's customDimensions map.
            val contentMap: HashMap<String, Any?> = hashMapOf()
            contentMap.putAll(customDimensions)
            return InternalEvent(
                InternalMMEvent(
                    event = eventTitle,
                    eventType = eventType,
                    title = eventContentTitle,
                    contentObject = contentMap
                )
            )
        }

        is Event2.ScreenEvent -> {
            val eventTitle = eventName
            val eventType = ETypeInternal.Screen().value
            val eventContentTitle = screenName

            val contentMap: HashMap<String, Any?> = hashMapOf()
            contentMap.putAll(customDimensions)
            return InternalEvent(
                InternalMMEvent(
                    event = eventTitle,
                    eventType = eventType,
                    title = eventContentTitle,
                    contentObject = contentMap
                )
            )
        }
        is Event2.ErrorEvent -> {
            val eventType = ETypeInternal.CustomError().value
            val eventContentTitle = screenName
            val throwable = throwable
            val errMsg = errMsg

            // The message is written first and the trace is appended with no separator, so "boom"
            // plus a throwable gives "boom" followed directly by the trace text. With neither
            // present, or if printing fails, the result is "".
            val errTrace = if (throwable != null || !errMsg.isNullOrEmpty()) {
                val sw = StringWriter()
                if (!errMsg.isNullOrEmpty()) {
                    sw.append(errMsg)
                }
                val pw = PrintWriter(sw)
                runCatching {
                    throwable?.printStackTrace(pw)
                    pw.flush()
                    // Read after flush so everything printed is already in the StringWriter's
                    // buffer.
                    sw.buffer?.toString()
                }.also {
                    pw.close()
                }.getOrNull()
            } else {
                ""
            } ?: ""

            val contentMap: HashMap<String, Any?> = hashMapOf()
            contentMap.putAll(customDimensions)
            return InternalEvent(
                InternalMMEvent(
                    event = "error_tracking",
                    eventType = eventType,
                    title = eventContentTitle,
                    stackTrace = errTrace,
                    contentObject = contentMap
                )
            )
        }
        is Event2.MtsEvent -> {
            // EName.Screen becomes "scrn" here, while the "EventName" entry below gets
            // eventName.value.
            val eventTitle = this.eventName.toEventNameString()
            // Only EName.Screen yields the screen type; Custom and any other EName fall back to
            // the default type.
            val eventType = when (this.eventName) {
                is EName.Screen -> ETypeInternal.Screen().value
                is EName.Custom -> ETypeInternal.Default().value
                else -> ETypeInternal.Default().value
            }
            val eventContentTitle = this.screenName

            val contentMap: HashMap<String, Any?> = hashMapOf()
            // Dimensions go in first, so each fixed key below overwrites a dimension with the same
            // name, e.g. a dimension "Region" is replaced by region.
            contentMap.putAll(customDimensions)
            // The keys from here to "CurrentTariff" are always present, even when their value is
            // null. The let-guarded keys further down are left out when null.
            contentMap["ClientID"] = clientId
            contentMap["mclientID"] = mClientId
            contentMap["TimeStamp"] = timeStamp
            contentMap["ScreenName"] = screenName
            contentMap["EventName"] = eventName.value
            contentMap["EventLabel"] = eventLabel
            contentMap["EventCategory"] = eventCategory
            contentMap["InteractionType"] = interactionType.value
            contentMap["EventAction"] = eventAction.value
            contentMap["TouchPoint"] = touchPoint.value
            contentMap["SessionID"] = sessionId
            contentMap["HitID"] = hitId
            contentMap["ProjectName"] = projectName
            contentMap["CurrentTariff"] = currentTariff.value
            contentMap["AppTheme"] = appTheme.value
            contentMap["Region"] = region
            contentMap["CurrentTariff"] = currentTariff.value
            contentMap["CurrentTariff"] = currentTariff.value
            eventContent?.let { contentMap["EventContent"] = it }
            eventContext?.let { contentMap["EventContext"] = it }
            eventValue?.let { contentMap["EventValue"] = it.toInt() }
            // For these wrapper values the key is added only when the inner value is non-null.
            buttonLocation.value?.let { contentMap["ButtonLocation"] = it }

            appsflyerID?.let { contentMap["AppsFlyerID"] = it }
            contentMap["UserID"] = userId
            grClientId?.let { contentMap["GRClientID"] = it }
            grId?.let { contentMap["GRID"] = it }
            aId?.let { contentMap["AdvertID"] = it }
            dId?.let { contentMap["DeviceID"] = it }
            userAuth.value?.let { contentMap["UserAuth"] = it }
            filterName?.let { contentMap["FilterName"] = it }
            productName?.let { contentMap["ProductName"] = it }
            productId?.let { contentMap["ProductId"] = it }
            // The keys funnelName, funnelStep, abName and abVariant use lower camel case, unlike
            // the rest. Consumers must match these exact spellings.
            funnelName?.let { contentMap["funnelName"] = it }
            funnelStep?.let { contentMap["funnelStep"] = it }
            formId?.let { contentMap["FormID"] = it }
            formOrderId?.let { contentMap["FormOrderId"] = it }
            multiAccountType.value?.let { contentMap["MultiAccountType"] = it }
            accountType.value?.let { contentMap["AccountType"] = it }
            bannerName?.let { contentMap["BannerName"] = it }
            bannerId?.let { contentMap["BannerId"] = it }
            abName?.let { contentMap["abName"] = it }
            abVariant?.let { contentMap["abVariant"] = it }
            paymentType.value?.let { contentMap["PaymentType"] = it }
            deliveryType.value?.let { contentMap["DeliveryType"] = it }
            eventPosition?.let { contentMap["EventPosition"] = it }
            eventProductPromoLabel.value?.let {
                contentMap["EventProductPromoLabel"] = it
            }
            eventProductAvailable.value?.let {
                // The key is "EventProductAvailability" although the property is
                // eventProductAvailable.
                contentMap["EventProductAvailability"] = it
            }
            eventProductDeliveryTerms.value?.let {
                contentMap["EventProductDeliveryTerms"] = it
            }
            eco.value?.let { contentMap["Eco"] = it }
            profileType?.let { contentMap["ProfileType"] = it }
            productCategory.value?.let { contentMap["ProductCategory"] = it }


            return InternalEvent(
                InternalMMEvent(
                    event = eventTitle,
                    eventType = eventType,
                    title = eventContentTitle,
                    contentObject = contentMap
                )
            )
        }

        else -> {
            Logger.v("TRACKER", "Unsupported Event2:${this.javaClass.simpleName}")
            val eventType = ETypeInternal.Default().value
            val contentMap: HashMap<String, Any?> = hashMapOf()
            // The placeholder has the generic name "event", no title, and only the class name in
            // its content.
            contentMap["unsupported_event_type"] = this.javaClass.simpleName
            return InternalEvent(
                InternalMMEvent(
                    event = "event",
                    eventType = eventType,
                    contentObject = contentMap
                )
            )
        }
    }
}

internal fun EName.toEventNameString(): String {
    // "scrn" is the same literal the CustomEvent branch treats as a screen name.
    return when (this) {
        is EName.Screen -> {
            "scrn"
        }
        is EName.Custom -> {
            this.value
        }
        else -> {
            // Unknown subtypes are logged but still return their value, so mapping never fails
            // here.
            Logger.v("TRACKER", "Unsupported Event2.EName:${this.javaClass.simpleName}")
            this.value
        }
    }
}
