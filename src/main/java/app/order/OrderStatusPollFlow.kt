package app.order

import api.ApiHolder
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.api.model.OrderStatus
import ru.telvolin.mivivia.api.model.getStatus

/**
 * Polls order status until a final result, an error, the timeout, or cancellation.
 * Emits Loading on start, PollTick on each poll, then one terminal state:
 * Paid/NotPaid after three polls in a row with a hashed PAID/AUTHORIZED status,
 * TimedOut after three NOT_PAID polls in a row, PollError on failure,
 * or Idle when the timeout elapses, the job is no longer active or no time remains.
 */
suspend fun FlowCollector<OrderBase>.OrderStatusPollFlow(timeoutMillis: Long, apiHolder: ApiHolder<MiviviaApi>, orderId: Long) {
    emit(Loading)
    val startTime = System.currentTimeMillis()
    var hashedStatusCount = 0
    var notPaidCount = 0
    // Without a Job in the context, the loop runs until the timeout or a terminal state.
    while (System.currentTimeMillis() - startTime < timeoutMillis && (coroutineContext[Job]?.isActive ?: true)) {
        val organizationServerCheckTime = System.currentTimeMillis()
        val status: OrderStatus
        val remainSeconds: Long
        val hash: String?
        // Only the request and its reading end as PollError; cancellation and the collector's own
        // failures pass through.
        try {
            val response = apiHolder.service.checkOrderStatus(orderId)
            // A missing status or remainSeconds throws here and ends the flow as PollError.
            status = getStatus(requireNotNull(response.status).toInt())
            remainSeconds = requireNotNull(response.remainSeconds).toInt().toLong()
            hash = response.hash
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            emit(PollError(e))
            return
        }
        emit(PollTick(status, remainSeconds, hash))
        when (status) {
            // A PAID or AUTHORIZED response without a hash resets the streak, so three hashed
            // responses in a row are needed.
            OrderStatus.PAID, OrderStatus.AUTHORIZED -> if (hash != null) {
                if (++hashedStatusCount >= 3) {
                    // An AUTHORIZED streak ends as NotPaid. Only a PAID status on the third
                    // hashed poll gives Paid.
                    emit(if (status != OrderStatus.PAID) NotPaid else OrderBase.Paid)
                    return
                }
                // A hashed success breaks any run of NOT_PAID responses.
                notPaidCount = 0
            } else {
                hashedStatusCount = 0
            }

            OrderStatus.NOT_PAID -> {
                hashedStatusCount = 0
                if (++notPaidCount >= 3) {
                    emit(OrderBase.TimedOut)
                    return
                }
            }
            else -> { notPaidCount = 0; hashedStatusCount = 0 }
        }
        // This is checked after the status, so a final result on the last poll still wins over
        // Idle.
        if (remainSeconds <= 0L) {
            emit(Idle)
            return
        }
        val elapsed = System.currentTimeMillis() - organizationServerCheckTime
        // Polls start every 2000 ms counted from the request start. A 500 ms call waits 1500 ms,
        // and a call over 2000 ms waits 0.
        delay(maxOf(0L, 2000L - elapsed))
    }
    emit(Idle)
}
