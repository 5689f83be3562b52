/*
 * Sends one create-order call, turns its outcome into a payment effect on viewModel.sideEffects,
 * and returns the raw Result to the caller. A response with a non-null error becomes ErrorState
 * wrapping BookedException, and a clean response becomes OrderCreatedState with its URL, id and
 * amount. A thrown exception becomes ErrorState, and each of these effects is followed by
 * PaymentIdle.
 */
package payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import ru.telvolin.mivivia.api.model.CreateOrderResponse

suspend fun CoroutineScope.createOrderRequestFunction(
    viewModel: PaymentViewModel,
    gameId: Int,
    tariffId: Int,
    isTv: Boolean?,
    isQrPay: Boolean,
    paymentType: String,
    isSberId: String?
): Result<CreateOrderResponse> {
    val result =
        runCatching {
            // viewModel.isTv and the isTv argument go into different slots; the comparison of the
            // two unequal literals is always false, so the device-id slot is always null.
            viewModel.api.createOrder(
                gameId,
                tariffId,
                viewModel.isTv,
                viewModel.lastOpenedGame.id,
                isTv,
                false,
                false,
                if ("full".equals("sber", ignoreCase = true)) viewModel.smartDeviceId else null,
                isQrPay,
                isSberId,
                paymentType,
            )
        }

    // ensureActive throws if the scope was cancelled during the call, so no effect is posted for
    // an abandoned request.
    result.onSuccess { result ->
        ensureActive()
        // A response that carries an error is the booked computer, as on the other order screens,
        // even though the call itself succeeded.
        if (result.error != null) {
            viewModel.sideEffects.update { ErrorState(BookedException(result.error)) }
            // Resetting to PaymentIdle lets an identical effect be emitted again later, since a
            // StateFlow drops a value equal to its current one.
            viewModel.sideEffects.update { PaymentIdle }
        } else {
            viewModel.sideEffects.update { OrderCreatedState(result.paymentUrl, result.orderId, result.paymentAmount) }
            viewModel.sideEffects.update { PaymentIdle }
        }
    }.onFailure { error ->
        ensureActive()
        // A cancellation caught by runCatching also lands here; ensureActive above rethrows it
        // before any ErrorState is posted.
        viewModel.sideEffects.update { ErrorState(error) }
        viewModel.sideEffects.update { PaymentIdle }
    }
    return result
}
