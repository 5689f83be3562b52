/*
 * Holds dimension key names as public compile-time constants. Because they are const val, their
 * values are inlined into calling code, so changing a value only takes effect in callers after
 * they recompile.
 */
package ru.telvolin.analytics.sdk.publicapi

public object MtsDimensions {
    public const val ACCOUNT_TYPE = "AccountType"

    public const val APPS_FLYER_ID = "AppsFlyerID"
    public const val APP_THEME = "AppTheme"

    /**
     * The constant name and its value differ here: A_ID holds AdvertID, and D_ID below holds
     * DeviceID. Search by value when tracing a key.
     */
    public const val A_ID = "AdvertID"

    public const val BUTTON_LOCATION = "ButtonLocation"

    /**
     * CD1 through CD10 have values identical to their names.
     */
    public const val CD1 = "CD1"
    public const val CD2 = "CD2"
    public const val CD3 = "CD3"
    public const val CD4 = "CD4"
    public const val CD5 = "CD5"
    public const val CD6 = "CD6"
    public const val CD7 = "CD7"
    public const val CD8 = "CD8"
    public const val CD9 = "CD9"
    public const val CD10 = "CD10"
    public const val CLIENT_ID = "ClientID"
    public const val CURRENT_TARIFF = "CurrentTariff"
    public const val D_ID = "DeviceID"
    public const val ECO = "Eco"

    public const val EVENT_ACTION = "EventAction"
    public const val EVENT_CATEGORY = "EventCategory"
    public const val EVENT_CONTEXT = "EventContext"
    public const val EVENT_LABEL = "EventLabel"
    public const val EVENT_NAME = "EventName"

    public const val EVENT_VALUE = "EventValue"

    public const val FILTER_NAME = "FilterName"
    public const val FORM_ID = "FormID"

    public const val FORM_ORDER_ID = "FormOrderId"

    public const val GR_ID = "GRID"
    public const val GR_CLIENT_ID = "GRClientID"
    public const val HIT_ID = "HitID"

    /**
     * The value starts with a lowercase m and differs from CLIENT_ID's ClientID.
     */
    public const val MCLIENT_ID = "mclientID"
    public const val M_ACCOUNT_TYPE = "MultiAccountType"

    public const val PAYMENT_TYPE = "PaymentType"
    public const val PRODUCT_CAT = "ProductCategory"
    public const val PRODUCT_NAME = "ProductName"

    public const val PROJECT_NAME = "ProjectName"
    public const val REGION = "Region"
    public const val TIME_STAMP = "TimeStamp"
    public const val TOUCH_POINT = "TouchPoint"
    public const val USER_AUTH = "UserAuth"
    public const val USER_ID = "UserID"

    public const val PRODUCT_ID = "ProductId"

    public const val SESSION_ID = "SessionID"

    public const val DELIVERY_TYPE = "DeliveryType"

    public const val BANNER_ID = "BannerId"
    public const val BANNER_NAME = "BannerName"
    public const val PROFILE_TYPE = "ProfileType"
    /**
     * The value ends in Availability, not Available as the name suggests.
     */
    public const val EVENT_PRODUCT_AVAILABLE = "EventProductAvailability"
    public const val EVENT_PRODUCT_DELIVERY_TERMS = "EventProductDeliveryTerms"
    public const val INTERACTION_TYPE = "InteractionType"
    /**
     * From here to AB_VARIANT, and for the dimension and vault keys, the values use lower camel
     * case instead of the upper camel case above. Casing cannot be inferred from the constant
     * name.
     */
    public const val FUNNEL_NAME = "funnelName"
    public const val FUNNEL_STEP = "funnelStep"
    public const val AB_NAME = "abName"
    public const val AB_VARIANT = "abVariant"
    public const val DIMENSION_46 = "dimension46"
    public const val DIMENSION_48 = "dimension48"
    public const val DIMENSION_51 = "dimension51"
    public const val VAULT_101 = "vault101"
    public const val VAULT_111 = "vault111"
    public const val VAULT_13 = "vault13"
    /**
     * These last keys return to upper camel case, and each value matches its constant name.
     */
    public const val EVENT_CONTENT = "EventContent"
    public const val EVENT_POSITION = "EventPosition"
    public const val SCREEN_NAME = "ScreenName"
    public const val EVENT_PRODUCT_PROMO_LABEL = "EventProductPromoLabel"
}
