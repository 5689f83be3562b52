/*
 * Immutable snapshot of the order payment screen, replaced by copy on every change.
 */
package app.payment

data class OrderUiState(
    val isLoading: Boolean,
    val remainMs: Long?,
    val showPreloader: Boolean,
    val showPhoneInput: Boolean,
    val backEnabled: Boolean,
    val amountText: String?
)
