/*
 * Checks the backend for active sessions and creates orders for the last opened game, reporting
 * each outcome as a side effect for the screen. Both public calls launch in viewModelScope, wrap
 * the MiviviaApi call in runCatching, and map success or failure into a SideEffect written through
 * updateAndReset. createOrder first looks up active sessions and creates an order only when that
 * list is empty. The Factory builds the SavedStateHandle that supplies the TV flag and the game,
 * and both must be present when the view model is constructed.
 */
package ru.telvolin.mivivia_tv.television.session

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.share.utils.logged
import ru.telvolin.mivivia.share.utils.shareInDefault
import ru.telvolin.mivivia_tv.MiviviaTvApplication
import ru.telvolin.mivivia_tv.createSavedStateHandleWithGlobalState
import ru.telvolin.mivivia_tv.common.utils.extensions.BuildUtils
import ru.telvolin.mivivia_tv.helper.FlavorsConfiguration
import ru.telvolin.mivivia_tv.ui.GameModel

class SessionViewModel(
    private val miviviaApi: MiviviaApi,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Starts at Empty, and every write in this class goes through updateAndReset.
     */
    private val _sideEffects = MutableStateFlow<SideEffect>(SideEffect.Empty)
    val sideEffect: SharedFlow<SideEffect> = _sideEffects
        .logged("SessionSideEffect")
        .shareInDefault(viewModelScope)

    /**
     * Read once at construction, and throws IllegalStateException if the key is missing.
     */
    private val isTv: Boolean = checkNotNull(savedStateHandle["global_is_tv"])

    /**
     * Runs during construction after savedStateHandle is assigned, and is null whenever
     * BuildUtils.isSberBuild() is false.
     */
    private val smartDeviceId = getSmartDeviceId()

    /**
     * Supplies game.id for every order, and construction throws if the key is missing.
     */
    private val game: GameModel = checkNotNull(savedStateHandle["global_last_opened_game"])

    /**
     * If any active session exists, no order is made and ActiveSessionResult(true) is reported. If
     * the lookup itself fails, only Error is reported and no order is attempted.
     */
    fun createOrder(
        computerId: Int,
        tariffId: Int,
        needSteamAccount: Boolean?,
        isAuto: Boolean,
        isVirtualGamepad: Boolean,
    ) {
        viewModelScope.launch {
            runCatching { miviviaApi.getActiveSessions() }
                .onSuccess { sessions ->
                    if (sessions.isEmpty()) {
                        createOrderBy(
                            computerId = computerId,
                            tariffId = tariffId,
                            needSteamAccount = needSteamAccount,
                            isAuto = isAuto,
                            isVirtualGamepad = isVirtualGamepad
                        )
                    } else {
                        _sideEffects.updateAndReset { SideEffect.ActiveSessionResult(haveActiveSession = true) }
                    }
                }
                .onFailure { error ->
                    _sideEffects.updateAndReset { SideEffect.Error(error) }
                }
        }
    }

    /**
     * Suspends in the caller's coroutine, so it finishes within createOrder's launch. payByBalance
     * is always sent as false.
     */
    private suspend fun createOrderBy(
        computerId: Int,
        tariffId: Int,
        needSteamAccount: Boolean?,
        isAuto: Boolean,
        isVirtualGamepad: Boolean,
    ) {
        runCatching {
            miviviaApi.createOrder(
                gameId = game.id,
                tariffId = tariffId,
                payByBalance = false,
                pcId = computerId,
                haveSteam = needSteamAccount
            )
        }
            .onSuccess { response ->
                if (response.error != null) {
                    // A reply that arrives but carries an error string becomes a BookedError, so
                    // collectors can tell a server refusal from an exception thrown by the call.
                    _sideEffects.updateAndReset { SideEffect.Error(BookedError(response.error!!)) }
                } else {
                    _sideEffects.updateAndReset {
                        // All three values are nullable and passed on unchecked, so collectors
                        // must handle a missing URL, id or amount.
                        SideEffect.OrderCreated(response.paymentUrl, response.orderId, response.paymentAmount)
                    }
                }
            }
            .onFailure { error ->
                _sideEffects.updateAndReset { SideEffect.Error(error) }
            }
    }

    /**
     * Runs the same lookup as createOrder but only reports the result. For example, two sessions
     * give true and an empty list gives false.
     */
    fun checkActiveSession() {
        viewModelScope.launch {
            runCatching { miviviaApi.getActiveSessions() }
                .onSuccess { sessions ->
                    _sideEffects.updateAndReset { SideEffect.ActiveSessionResult(haveActiveSession = sessions.isNotEmpty()) }
                }
                .onFailure { error ->
                    _sideEffects.updateAndReset { SideEffect.Error(error) }
                }
        }
    }

    private fun getSmartDeviceId() = if (BuildUtils.isSberBuild()){
        savedStateHandle.get<String>("global_smart_device_id")
    } else {
        null
    }

    // Emits the new side effect, then, once its collectors have run, resets the flow back to Empty
    private fun MutableStateFlow<SideEffect>.updateAndReset(function: (SideEffect) -> SideEffect) {
        update(function)
        // Resetting to Empty after each result lets an identical result emit again later,
        // since a StateFlow drops a value equal to its current one. The Empty emission may still
        // reach collectors, so they must ignore it.
        viewModelScope.launch {
            // viewModelScope dispatches immediately on the main thread, so without this yield the
            // reset could run before collectors see the result.
            yield()
            update { SideEffect.Empty }
        }
    }

    /**
     * Carries the server's error text as its message.
     */
    class BookedError(message: String) : Throwable(message)

    /**
     * Value equality on these data types is why a repeated identical result needs the Empty reset
     * before it can emit again.
     */
    sealed interface SideEffect {
        data object Empty : SideEffect
        data object Loading : SideEffect
        data class Error(val throwable: Throwable) : SideEffect

        data class ActiveSessionResult(
            val haveActiveSession: Boolean
        ) : SideEffect

        data class OrderCreated(
            val url: String?,
            val orderId: Long?,
            val price : String?,
        ) : SideEffect

    }


    class Factory: ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // This cast requires the hosting Application to be MiviviaTvApplication. The call
            // below throws if miviviaApi is null.
            val application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as MiviviaTvApplication
            // createSavedStateHandleWithGlobalState must supply global_is_tv and
            // global_last_opened_game, or the constructor throws.
            return SessionViewModel(
                miviviaApi = application.miviviaApi!!,
                savedStateHandle = extras.createSavedStateHandleWithGlobalState() ,
            ) as T
        }
    }
}
