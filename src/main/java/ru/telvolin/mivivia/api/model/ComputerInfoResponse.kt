package ru.telvolin.mivivia.api.model

import java.math.BigDecimal

/**
 * Ответ API: список всех компьютеров с комиссией и скидкой
 */
data class ComputerInfoResponse(
    val comission: Double,
    val discount: BigDecimal,
    val computers: List<MiviviaComputer>
)
