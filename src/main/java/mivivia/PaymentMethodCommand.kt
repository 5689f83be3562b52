package mivivia

import fa.CoroutineScope

import j1.FilterRepository

/** Mode 0 makes the payment method the default one, any other mode removes it. */
class PaymentMethodCommand(
    private val mode: Int
) {
    /**
     * Errors from either call come back as a failed Result instead of being thrown.
     */
    suspend operator fun invoke(
        scope: CoroutineScope,
        apiHolder: FilterRepository,
        paymentMethodId: Long
    ) = scope.runCatching {
        when (mode) {
            0 -> {
                apiHolder.api.defaultPaymentMethod(paymentMethodId)
            } else -> {
                apiHolder.api.removePaymentMethod(paymentMethodId)
            }
        }
    }
}
