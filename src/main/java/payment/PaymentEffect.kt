/*
 * A marker interface with two singleton effects whose toString gives their short names, e.g. for
 * logs.
 */
package payment

/** One side effect of the payment screen's order request: idle, loading, created, or error. */
interface PaymentEffect

/** No request running, or the last effect was handled. */
object PaymentIdle : PaymentEffect {
    override fun toString() = "Idle"
}

/** An order request is running. */
object PaymentLoading : PaymentEffect {
    override fun toString() = "Loading"
}
