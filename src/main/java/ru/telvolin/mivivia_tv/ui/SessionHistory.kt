/*
 * Describes one past session for display; finish time, duration, review score and link may be
 * absent.
 */
package ru.telvolin.mivivia_tv.ui

import java.math.BigDecimal

data class SessionHistory(
    val created: String,
    val comp_name: String,
    val finished: String?,
    val duration_minutes: String?,
    val sum: BigDecimal,
    val review: Float?,
    val reviewUrl: String?,
): AbstractModel()
