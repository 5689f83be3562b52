/*
 * Effect carrying the payment URL, order id and amount of a created order; each of them may be
 * null.
 */
package payment

data class OrderCreatedState(
    val paymentUrl: String?,
    val orderId: Long?,
    val paymentAmount: String?
) : PaymentEffect {
    override fun toString() = "OrderCreated(url=$paymentUrl, orderId=$orderId, price=$paymentAmount)"
}
