/*
 * Holds the payment screen's effect state together with values read once from the saved state: the
 * TV flag, the last opened game and, on one branch, a smart device id. The order helpers receive
 * this view model, write effects into sideEffects, and read api and these values back from it.
 */
package payment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import extensions.asSharedFlow
import ru.telvolin.mivivia.share.utils.logged as withTag
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.ui.GameModel

class PaymentViewModel(
    val api: MiviviaApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val sideEffects = MutableStateFlow<PaymentEffect>(PaymentIdle)
    val sideEffectState = sideEffects.withTag("SessionSideEffect").asSharedFlow(
        viewModelScope,
    )
    /**
     * checkNotNull throws IllegalStateException at construction if the key is absent.
     */
    val isTv = checkNotNull(savedStateHandle.get<Boolean>("global_is_tv"))
    val lastOpenedGame = checkNotNull(savedStateHandle.get<GameModel>("global_last_opened_game"))

    /**
     * The two literals differ, so this is always null.
     */
    val smartDeviceId = if ("full".equals("sber", ignoreCase = true)) {
        savedStateHandle.get<String>("global_smart_device_id")
    } else null

    /**
     * coroutineScope supplies the CoroutineScope receiver that the helper needs and waits for it
     * to finish; the helper's Result is what this returns.
     */
    suspend fun requestOrder(
        gameId: Int,
        tariffId: Int,
        isTv: Boolean?,
        isQrPay: Boolean,
        paymentType: String,
        isSberId: String?
    ) = coroutineScope {
        // Always create the order, no checking
        createOrderRequestFunction(
            viewModel = this@PaymentViewModel,
            gameId = gameId,
            tariffId = tariffId,
            isTv = isTv,
            isQrPay = isQrPay,
            paymentType = paymentType,
            isSberId = isSberId
        )

    }

}
