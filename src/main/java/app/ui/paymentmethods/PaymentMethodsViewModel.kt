/*
 * Handles each event in its own coroutine on viewModelScope and routes the repository's result. A
 * loaded list goes into the paymentMethods state, while card-page results and every failure go out
 * as one-off effects. Making a card default or removing one reloads the list with refresh on
 * success, so the screen shows the server's updated list. Construction starts a first load without
 * refresh.
 */
package app.ui.paymentmethods

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.api.model.PaymentMethod
import ru.telvolin.mivivia_tv.phone.data.repositories.PaymentMethodsRepository

/** The card-adding button was pressed: the view model asks the server for the bank's card page. */
object AddCardEvent

/** The card list is to be loaded again ([refresh] asks the server for fresh data). */
class PaymentSettingsEvent(val refresh: Boolean)

/** The user confirmed making [id] the default card. */
class DefaultPaymentMethodEvent(val id: Long)

/** The user confirmed removing the card [id]. */
class RemovePaymentMethodEvent(val id: Long)

/**
 * The phone's payment methods page: the saved cards ([paymentMethods], null until loaded) and the
 * one-shot results for the screen ([effects]: the card page URL to open, or a failure).
 */
class PaymentMethodsViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = PaymentMethodsRepository(MiviviaApi(application))

    /**
     * Null means the list has not loaded yet, which keeps it distinct from an empty list of cards.
     */
    private val _paymentMethods = MutableStateFlow<List<PaymentMethod>?>(null)
    val paymentMethods = _paymentMethods.asStateFlow()

    /**
     * With no replay, an effect emitted while nothing collects is dropped. The one-slot buffer
     * lets an emit go ahead without waiting for a slow collector.
     */
    private val _effects = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val effects = _effects.asSharedFlow()

    init {
        handleEvent(PaymentSettingsEvent(false))
    }

    /**
     * Each call launches a new coroutine, so calls do not wait for each other, and a reload
     * requested from a success handler runs as its own job.
     */
    fun handleEvent(event: Any) {
        viewModelScope.launch {
            when (event) {
                is PaymentSettingsEvent -> repository.getPaymentMethods(event.refresh)
                    .onSuccess { _paymentMethods.value = it }
                    .onFailure { _effects.emit(it) }
                AddCardEvent -> repository.addPaymentMethod()
                    .onSuccess { _effects.emit(it) }
                    .onFailure { _effects.emit(it) }
                is DefaultPaymentMethodEvent -> repository.defaultPaymentMethod(event.id)
                    .onSuccess { handleEvent(PaymentSettingsEvent(true)) }
                    .onFailure { _effects.emit(it) }
                is RemovePaymentMethodEvent -> repository.removePaymentMethod(event.id)
                    .onSuccess { handleEvent(PaymentSettingsEvent(true)) }
                    .onFailure { _effects.emit(it) }
            }
        }
    }
}
