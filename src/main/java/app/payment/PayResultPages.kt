/*
 * RedirectUrl compares by url as a data class; each of the three objects is a single stateless
 * instance.
 */
package app.payment

/**
 * The payment screen's closing events by the order's end (app.collect.FlowStateCollector, kind 5): the page the
 * bank named for the order, the default result page, the success page and the cancelled one.
 */
data class RedirectUrl(val url: String)

object DefaultPayResultPage

object Success2PayResultPage

object SuccessCancelledPayment
