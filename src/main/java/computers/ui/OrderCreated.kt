/*
 * Records a created order's id, URL and price text, serving both as screen state and as order
 * state.
 */
package computers.ui

data class OrderCreated(
    val orderId: Long,
    val url: String,
    val price: String,
) : ScreenState, OrderState
