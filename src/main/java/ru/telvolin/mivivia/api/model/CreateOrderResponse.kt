/*
 * Carries an order-creation reply with every field nullable, so an error-only reply can leave the
 * others null.
 */
package ru.telvolin.mivivia.api.model

data class CreateOrderResponse(
    val orderId: Long?,
    /**
     * ссылка на оплату
     */
    val paymentUrl: String?,
    /**
     * Сумма оплаты.
     */
    val paymentAmount: String?,
    val url: String?,
    val error: String?
)
