package app.session

import java.math.BigDecimal

/**
 * One session in the history. A null finished shows the card with the continue-or-complete prompt.
 */
data class SessionHistory(
    val created: String,
    val comp_name: String,
    val finished: String?,
    val duration_minutes: String?,
    val sum: BigDecimal,
    val review: Float?,
    val reviewUrl: String?,
) : ViewBase(0)
