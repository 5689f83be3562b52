package connectivity

/**
 * EventBus request to check the connection again: PhoneActivity answers it by fetching the
 * session state anew. The internet-error screen's retry posts it (InternetCheckRequest).
 */
typealias GamepadStatus = ru.telvolin.mivivia_tv.common.event.InternetCheckRequest
