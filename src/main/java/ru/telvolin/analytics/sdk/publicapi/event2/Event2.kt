/*
 * Defines a closed set of four analytics event shapes that hold only constructor-set read-only
 * properties and have no behaviour of their own. Code that receives an Event2 tells the kinds
 * apart by type. They are plain classes, not data classes, so equality is by identity and there is
 * no copy(); changing one value means building a new instance.
 */
package ru.telvolin.analytics.sdk.publicapi.event2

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
 * Because the interface is sealed, every direct subtype must live in the same module and package.
 * That lets a when over Event2 be exhaustive, so adding a fifth kind makes any such exhaustive
 * when fail to compile until it handles the new kind.
 */
sealed interface Event2 {
    /**
     * Seven parameters have no default: mClientId, sessionId, hitId, timeStamp, projectName,
     * screenName and eventName, so a caller must always supply them. Every other parameter falls
     * back to an empty string, to null, or to a contract value such as ButtonLocation.nullable.
     * Defaults like EAction() or TouchPoint.App() are evaluated on each constructor call, so every
     * event gets its own instance. The customDimensions map here forbids null values.
     */
    class MtsEvent(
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
        val appTheme: AppTheme = AppTheme.empty,
        val eco: Eco = Eco.nullable,
        val profileType: String? = null,
        val productCategory: PrCat = PrCat.nullable,
        val appsflyerID: String? = null,
        val screenName: String,
        val eventName: EName,
        val customDimensions: Map<String, Any> = mapOf()
    ) : Event2

    /**
     * Every parameter has a default, so CustomEvent() is valid with no arguments. Unlike the other
     * kinds, its customDimensions map accepts null values.
     */
    class CustomEvent(
        val eventName: String = "",
        val screenName: String = "",
        val customDimensions: Map<String, Any?> = mapOf()
    ) : Event2

    /**
     * screenName is the only required parameter.
     */
    class ScreenEvent(
        val eventName: String = "",
        val screenName: String,
        val customDimensions: Map<String, Any> = mapOf()
    ) : Event2

    /**
     * The message and throwable are independent and both optional, so an ErrorEvent can carry
     * either, both or neither.
     */
    class ErrorEvent(
        val errMsg: String = "",
        val throwable: Throwable? = null,
        val screenName: String = "",
        val customDimensions: Map<String, Any> = mapOf()
    ) : Event2
}
