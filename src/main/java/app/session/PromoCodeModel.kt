/*
 * Holds one promo code; its end time is plain text.
 */
package app.session

data class PromoCodeModel(
    val discount: Int,
    val code: String,
    val app: String,
    val will_finished: String,
) : ViewBase(0)
