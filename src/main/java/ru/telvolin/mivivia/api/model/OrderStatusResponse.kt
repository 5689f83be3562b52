/*
 * Nullable order-status reply; status holds the integer code that getStatus turns into an
 * OrderStatus.
 */
package ru.telvolin.mivivia.api.model

data class OrderStatusResponse(
    val id: Long?,
    val status: Int?,
    val hash: String?,
    val remainSeconds: Int?
)
