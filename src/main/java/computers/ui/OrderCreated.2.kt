package computers.ui

/**
 * Order result carrying the order id, payment url and the amount as text, pushed into orderState.
 */
data class OrderCreated(val orderId: Long, val url: String, val price: String) : OrderState
