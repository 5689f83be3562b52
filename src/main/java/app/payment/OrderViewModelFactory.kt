/*
 * Builds OrderViewModel with the given repository, order id and amount text, which the default
 * factory cannot supply to its constructor. Any other requested class throws
 * IllegalArgumentException.
 */
package app.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import settings.SettingsJsonConverter

class OrderViewModelFactory(
    private val repository: SettingsJsonConverter,
    private val orderId: Long,
    private val amountText: String?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of OrderViewModel, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(OrderViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return OrderViewModel(repository, orderId, amountText) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
