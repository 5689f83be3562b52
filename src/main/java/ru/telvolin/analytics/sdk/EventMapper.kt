/*
 * Converts each public event variant into an InternalEvent wrapping an InternalMMEvent, picking an
 * event type string, an event key, a title taken from the screen name, and a content map. Every
 * branch first copies the caller's customDimensions into a fresh HashMap, so later edits to that
 * map do not reach the wrapper. Error events also get a text built from their message and stack
 * trace. The last branch adds a long list of fixed and optional keys to the map.
 */
package ru.telvolin.analytics.sdk

import java.io.PrintWriter
import java.io.StringWriter
import java.util.HashMap

import ru.telvolin.analytics.sdk.events.contract.ETypeInternal
import ru.telvolin.analytics.sdk.publicapi.event.Event
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EName

/**
 * Map keys written by the last branch of toEventWrapper. Because they are put after
 * customDimensions, a custom dimension with the same name is overwritten.
 */
internal const val FIELD_EVENT_CATEGORY = "EventCategory"
internal const val FIELD_INTERACTION_TYPE = "InteractionType"
internal const val FIELD_EVENT_NAME = "EventName"
internal const val FIELD_EVENT_LABEL = "EventLabel"
internal const val FIELD_EVENT_ACTION = "EventAction"
internal const val FIELD_TOUCH_POINT = "TouchPoint"
internal const val FIELD_SCREEN_NAME = "ScreenName"

/**
 * Each branch builds and returns its own wrapper, and there is no fallback return after the when.
 */
internal fun ru.telvolin.analytics.sdk.publicapi.event.Event.toEventWrapper(): InternalEvent {
    when (this) {
        is Event.CustomEvent -> {
            val name = eventName
            // The comparison ignores case, so "scrn", "SCRN" or "Scrn" pick the Screen type and
            // any other name gets the Default type. The name itself is still sent unchanged as the
            // event key. lowercase() uses the root locale, so the result does not depend on the
            // device language.
            val typeStr = (if (eventName.lowercase() == "scrn") {
                ETypeInternal.Screen()
            } else {
                ETypeInternal.Default()
            }).value

            val screenName = screenName
            // putAll makes a shallow copy: the map is new, but its values are the same objects.
            val fields = HashMap<String, Any?>().apply {
                putAll(customDimensions)
            }
            return InternalEvent(
                InternalMMEvent(
                    eventType = typeStr,
                    event = name,
                    title = screenName,
                    contentObject = fields
                )
            )
        }

        is Event.ScreenEvent -> {
            val name = eventName
            // Screen events always get the Screen type, whatever their name.
            val typeStr = ETypeInternal.Screen().value
            val screen = screenName
            val fields = HashMap<String, Any?>().apply {
                putAll(customDimensions)
            }
            return InternalEvent(
                InternalMMEvent(
                    eventType = typeStr,
                    event = name,
                    title = screen,
                    contentObject = fields
                )
            )
        }

        is Event.ErrorEvent -> {
            val typeStr = ETypeInternal.CustomError().value
            val screen = screenName

            val stringErrMsg = errMsg
            val throwable = throwable
            // Error message followed by the stack trace, if any
            val stringThrowable = if (throwable == null && stringErrMsg.isNullOrEmpty()) {
                null
            } else {
                val writer = StringWriter()
                if (!stringErrMsg.isNullOrEmpty()) {
                    writer.append(stringErrMsg)
                }
                val printWriter = PrintWriter(writer)
                // Any exception while printing the trace makes getOrNull yield null, so the field
                // falls back to the empty string instead of failing the mapping. The writer is
                // closed in also whether or not printing succeeded.
                runCatching {
                    throwable?.printStackTrace(printWriter)
                    printWriter.flush()
                    writer.buffer?.toString()
                }.also {
                    printWriter.close()
                }.getOrNull()
            }.orEmpty()

            val fields = HashMap<String, Any?>().apply {
                putAll(customDimensions)
            }
            // The event key is the same for all error events; the message and trace travel
            // separately in stackTrace.
            return InternalEvent(
                InternalMMEvent(
                    eventType = typeStr,
                    event = "error_tracking",
                    title = screen,
                    stackTrace = stringThrowable,
                    contentObject = fields
                )
            )
        }

        is Event.MtsEvent -> {
            // Screen names always map to the key "scrn" and custom names to their own value, while
            // the map below still records eventName.value under EventName.
            val eventNameKeyForMapping: String =
                when (val evName = eventName) {
                    is EName.Custom -> evName.value
                    is EName.Screen -> "scrn"
                }

            val typeStr: String = when (eventName) {
                is EName.Custom -> ETypeInternal.Default().value
                is EName.Screen -> ETypeInternal.Screen().value
            }

            val screenNameStr = screenName

            // customDimensions go in first, so the fixed keys below win on a clash. Keys set with
            // a plain put are always present, possibly with a null value. Keys guarded by let or a
            // null check are left out when their source is null.
            val stringMappedFields = HashMap<String, Any?>().apply {
                putAll(customDimensions)
                put("ClientID", clientId)
                put("mclientID", mClientId)
                put("TimeStamp", timeStamp)
                // The screen name is sent twice: as the title and as this map entry.
                put(FIELD_SCREEN_NAME, screenName)
                put(FIELD_EVENT_NAME, eventName.value)
                put(FIELD_EVENT_LABEL, eventLabel)
                put(FIELD_EVENT_CATEGORY, eventCategory)
                put(FIELD_INTERACTION_TYPE, interactionType.value)
                put(FIELD_EVENT_ACTION, eventAction.value)
                put(FIELD_TOUCH_POINT, touchPoint.value)
                put("SessionID", sessionId)
                put("HitID", hitId)
                put("ProjectName", projectName)
                put("CurrentTariff", currentTariff.value)
                put("AppTheme", appTheme.value)
                put("Region", region)

                eventContent?.let { put("EventContent", it) }
                eventContext?.let { put("EventContext", it) }
                // Stored as an Int through toInt rather than in its original type.
                eventValue?.let { put("EventValue", it.toInt()) }
                buttonLocation.value.let { if (it != null) put("ButtonLocation", it) }
                appsflyerID?.let { put("AppsFlyerID", it) }

                put("UserID", userId)
                grClientId?.let { put("GRClientID", it) }
                grId?.let { put("GRID", it) }
                aId?.let { put("AdvertID", it) }
                dId?.let { put("DeviceID", it) }
                userAuth.value?.let { put("UserAuth", it) }
                filterName?.let { put("FilterName", it) }
                productName?.let { put("ProductName", it) }
                productId?.let { put("ProductId", it) }
                funnelName?.let { put("funnelName", it) }
                funnelStep?.let { put("funnelStep", it) }
                formId?.let { put("FormID", it) }
                formOrderId?.let { put("FormOrderId", it) }
                multiAccountType.value?.let { put("MultiAccountType", it) }
                accountType.value?.let { put("AccountType", it) }

                bannerName?.let { put("BannerName", it) }
                bannerId?.let { put("BannerId", it) }
                abName?.let { put("abName", it) }
                abVariant?.let { put("abVariant", it) }

                paymentType.value?.let { put("PaymentType", it) }
                deliveryType.value?.let { put("DeliveryType", it) }

                eventPosition?.let { put("EventPosition", it) }

                eventProductPromoLabel.value?.let { put("EventProductPromoLabel", it) }
                eventProductAvailable.value?.let { put("EventProductAvailability", it) }
                eventProductDeliveryTerms.value?.let { put("EventProductDeliveryTerms", it) }

                eco.value?.let { put("Eco", it) }

                profileType?.let { put("ProfileType", it) }
                productCategory.value?.let { put("ProductCategory", it) }
            }

            return InternalEvent(
                InternalMMEvent(
                    eventType = typeStr,
                    event = eventNameKeyForMapping,
                    title = screenNameStr,
                    contentObject = stringMappedFields
                )
            )
        }
    }
}
