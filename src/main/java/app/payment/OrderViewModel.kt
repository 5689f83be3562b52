/*
 * Holds the payment order screen's state. It starts out loading, with the preloader shown, the
 * phone input hidden and back disabled, then runs a countdown beside the order's status check in
 * viewModelScope, so both stop when the ViewModel is cleared. The UI reads state through the
 * read-only state property and one-off events through events.
 */
package app.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutines.CoroutineTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import settings.SettingsJsonConverter

class OrderViewModel(
    internal val repo: SettingsJsonConverter,
    internal val orderId: Long,
    amountText: String?
) : ViewModel() {

    val uiState = MutableStateFlow(
        OrderUiState(
            isLoading = true,
            remainMs = null,
            showPreloader = true,
            showPhoneInput = false,
            backEnabled = false,
            amountText = amountText
        )
    )
    val state: StateFlow<OrderUiState> = uiState

    /**
     * extraBufferCapacity of 1 lets one event be emitted without suspending while no collector is
     * ready for it.
     */
    internal val eventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val events = eventFlow.asSharedFlow()

    private val showPreloaderDelayMs = 15_000L
    /**
     * 10 × 60 × 1000 = 600,000 ms, the value the countdown starts from.
     */
    internal val totalTimeMs = 10 * 60 * 1000L
    internal var timerJob: Job? = null
    /** The bank page of a paid or held order, for the closing redirect (app.collect.FlowStateCollector). */
    internal var redirectUrl: String? = null
    private var orderStatus: String? = null

    init {
        viewModelScope.launch {
            // timerJob holds the countdown's Job, so cancelling it stops remainMs updates without
            // stopping the status check.
            timerJob = launch { RemainingTimeLoop(totalTimeMs, this@OrderViewModel).run() }
            // The order's status check (CoroutineTask case 15) runs beside the countdown.
            launch { CoroutineTask(this@OrderViewModel, 15).invoke(this) }
        }
    }
}
