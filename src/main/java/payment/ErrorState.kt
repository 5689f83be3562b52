/*
 * Effect carrying a failure from the payment flow, printed with the label Error.
 */
package payment

data class ErrorState(val throwable: Throwable) : PaymentEffect {
    override fun toString() = "Error(throwable=$throwable)"
}
