/*
 * Reports each poll's status, seconds left and optional hash before any terminal state.
 */
package app.order

import ru.telvolin.mivivia.api.model.OrderStatus

data class PollTick(
    val status: OrderStatus,
    val remainSeconds: Long,
    val hash: String?,
) : OrderBase() {
    override fun toString(): String = "Tick(status=$status, remainSeconds=$remainSeconds, hash=$hash)"
}
