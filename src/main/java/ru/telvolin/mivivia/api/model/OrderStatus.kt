package ru.telvolin.mivivia.api.model

/**
 * code is the integer compared against OrderStatusResponse.status; values run 0 to 3.
 */
enum class OrderStatus(val code: Int) {
    NEW(0),
    HOLD(1),
    PAID(2),
    NOT_PAID(3),
    AUTHORIZED(4)
}

/** The status for a server code; an unknown code throws, ending a poll as an error. */
fun getStatus(code: Int): OrderStatus = OrderStatus.entries.first { it.code == code }
