/*
 * Checks for active sessions before paying. A non-empty list posts PaymentLoading then PaymentIdle
 * and creates no order, and an empty list hands every argument to requestOrder. If the check
 * throws, it posts ErrorState then PaymentIdle.
 */
package payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update

suspend fun CoroutineScope.createOrderSuspendFunction(
    viewModel: PaymentViewModel,
    gameId: Int,
    tariffId: Int,
    isTv: Boolean?,
    isQrPay: Boolean,
    paymentType: String,
    isSberId: String?
) {
    runCatching {
        viewModel.api.getActiveSessions()
    }.onSuccess { sessions ->
        ensureActive()
        if (sessions.isNotEmpty()) {
            // with an active session no order is created
            viewModel.sideEffects.update {
                PaymentLoading
            }
            viewModel.sideEffects.update {
                PaymentIdle
            }
        } else {
            // Suspends until the order attempt and its effects are finished, so this function
            // returns only after them.
            viewModel.requestOrder(gameId, tariffId, isTv, isQrPay, paymentType, isSberId)
        }
    }.onFailure { error ->
        ensureActive()
        viewModel.sideEffects.update {
            ErrorState(error)
        }
        viewModel.sideEffects.update {
            PaymentIdle
        }
    }
}
