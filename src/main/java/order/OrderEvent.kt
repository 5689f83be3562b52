/*
 * A sealed set of order states: one loading marker, one status update carrying the time left and
 * an optional payment page, and five markers with no data. A when over it needs no else branch.
 */
package order

import ru.telvolin.mivivia.api.model.OrderStatus

/** An order's course as the payment screen's collector (app.collect.FlowStateCollector, kind 5) follows it. */
sealed interface OrderEvent

object OrderLoading : OrderEvent

/** The order's status with the seconds left to pay it and the bank's page for it, if any. */
data class OrderStatusChanged(val status: OrderStatus, val remainingSeconds: Long, val paymentUrl: String?) : OrderEvent

object OrderTimeout : OrderEvent

object OrderDeclined : OrderEvent

object OrderSucceeded : OrderEvent

object OrderCancelled : OrderEvent

object OrderFailed : OrderEvent
