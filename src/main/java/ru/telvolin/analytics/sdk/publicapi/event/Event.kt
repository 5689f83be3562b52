/*
 * Models the analytics events a caller can hand over as immutable values. They are grouped under
 * one sealed type, so code that receives an Event can branch over every variant with an exhaustive
 * when. Each variant is a data class, so equality, hashing, toString and copy come from its
 * constructor properties. Defaults let most fields be omitted, and the imported contract types
 * supply their own placeholder defaults.
 */
package ru.telvolin.analytics.sdk.publicapi.event

import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AccountType
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AppTheme
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AuthType
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.ButtonLocation
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.CurrentTariff
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.DeliveryType
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EAction
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EName
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPAvailability
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPDT
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPPL
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.Eco
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.InteractionType
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.MultiAccountType
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PaymentType
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PrCat
import ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.TouchPoint

/**
 * Because Event is sealed, it can only be implemented in this module and package. Adding a variant
 * makes existing exhaustive when expressions over Event fail to compile until they handle the new
 * case.
 */
sealed interface Event {
    /**
     * screenName is the only parameter without a default, so every screen event must name its
     * screen, while eventName still defaults to an empty string.
     */
    data class ScreenEvent(
        val eventName: String = "",
        val screenName: String,
        val customDimensions: Map<String, Any> = emptyMap()
    ) : Event

    /**
     * Every parameter has a default, so CustomEvent() is valid and yields empty names and no
     * dimensions. The map's values are typed Any, so they cannot be null.
     */
    data class CustomEvent(
        val eventName: String = "",
        val screenName: String = "",
        val customDimensions: Map<String, Any> = emptyMap()
    ) : Event

    /**
     * throwable is optional, so an error can be reported by message alone. Throwable keeps
     * identity equality, so two ErrorEvents holding distinct but identical-looking exceptions are
     * not equal.
     */
    data class ErrorEvent(
        val errMsg: String = "",
        val throwable: Throwable? = null,
        val screenName: String = "",
        val customDimensions: Map<String, Any> = emptyMap()
    ) : Event

    /**
     * mClientId, sessionId, hitId, timeStamp, projectName, screenName and eventName have no
     * defaults and are scattered among defaulted String fields. Callers should therefore pass
     * arguments by name, since positional calls are easy to misalign. Unset optional strings are
     * null or empty depending on the field.
     */
    data class MtsEvent(
        val eventCategory: String = "",
        val eventLabel: String = "",
        val eventContent: String? = null,
        val eventContext: String? = null,
        val eventValue: Int? = null,
        val interactionType: InteractionType = InteractionType.NonInteractions(),
        val touchPoint: TouchPoint = TouchPoint.App(),
        val buttonLocation: ButtonLocation = ButtonLocation.nullable,
        val eventAction: EAction = EAction(),
        val clientId: String = "",
        val mClientId: String,
        val sessionId: String,
        val hitId: String,
        val timeStamp: String,
        val userId: String = "",
        val grClientId: String? = null,
        val grId: String? = null,
        val aId: String? = null,
        val dId: String? = null,
        val userAuth: AuthType = AuthType.NotAuth(),
        val projectName: String,
        val filterName: String? = null,
        val productName: String? = null,
        val productId: String? = null,
        val funnelName: String? = null,
        val funnelStep: String? = null,
        val formId: String? = null,
        val formOrderId: String? = null,
        val multiAccountType: MultiAccountType = MultiAccountType.nullable,
        val accountType: AccountType = AccountType.nullable,
        val bannerName: String? = null,
        val bannerId: String? = null,
        val region: String = "",
        val abName: String? = null,
        val abVariant: String? = null,
        val currentTariff: CurrentTariff = CurrentTariff.Null(),
        val paymentType: PaymentType = PaymentType.nullable,
        val deliveryType: DeliveryType = DeliveryType.nullable,
        val eventPosition: String? = null,
        val eventProductPromoLabel: EPPL = EPPL.nullable,
        val eventProductAvailable: EPAvailability = EPAvailability.nullable,
        val eventProductDeliveryTerms: EPDT = EPDT.nullable,
        val appTheme: AppTheme = AppTheme.Light(),
        val eco: Eco = Eco.nullable,
        val profileType: String? = null,
        val productCategory: PrCat = PrCat.nullable,
        val appsflyerID: String? = null,
        val screenName: String,
        val eventName: EName,
        val customDimensions: Map<String, Any> = emptyMap()
    ) : Event
}
