/*
 * Holds the state of a screen that lists computers for a game and books one of them. The UI sends
 * Actions to dispatch, which launches one coroutine per action. Each handler gets data from the
 * paging use case, the repositories or the APIs and passes Mutations to reducer, the only writer
 * of the two state flows. The list flow carries loading, paging, content or error, and the
 * side-effect flow carries a created order until Clear resets it. First-page loads share a parent
 * job that each newer load replaces, and a mutex guards the check that starts a next-page load.
 */
package ru.telvolin.mivivia_tv.phone.ui.computers

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.helper.FlavorsConfiguration
import ru.telvolin.mivivia_tv.phone.data.models.Filter
import ru.telvolin.mivivia_tv.phone.data.models.SortingParams
import ru.telvolin.mivivia_tv.phone.data.repositories.ComputersRepository
import ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
import ru.telvolin.mivivia_tv.phone.domain.GetPagingItemsCase
import ru.telvolin.mivivia_tv.phone.ui.computers.models.ComputerAlreadyBookedThrowable
import ru.telvolin.mivivia_tv.phone.ui.states.ListUiState
import ru.telvolin.mivivia_tv.ui.AbstractModel
import ru.telvolin.mivivia_tv.ui.ComputerModel
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.mivivia_tv.ui.toListUi
import ru.telvolin.remoteplay.authentification.api.services.UserInfoApi

class ComputersViewModel(
    private val getPagingItemsCase: GetPagingItemsCase<List<ComputerModel>>,
    private val miviviaApi: MiviviaApi,
    private val filterRepository: FilterRepository,
    private val userInfoApi: UserInfoApi,
    private val computersRepository: ComputersRepository
) : ViewModel() {
    /**
     * Starts in the loading state; the UI reads it through computerUiState.
     */
    private val _computersUiState = MutableStateFlow<ListUiState<AbstractModel>>(ListUiState.loading())
    val computerUiState = _computersUiState.asStateFlow()
    /**
     * Holds a one-off event; it stays set until Actions.Clear resets it to None, so new collectors
     * still see the same order until then.
     */
    private val _sideEffectsState = MutableStateFlow<SideEffects>(SideEffects.None)
    val sideEffectsState = _sideEffectsState.asStateFlow()

    /**
     * Only paging takes this lock, so the canPaging check and the switch to the paging state
     * happen as one step.
     */
    private val stateMutex = Mutex()

    // Parent of the running list loads. A new first-page load replaces it, so older loads stop.
    private var loadsJob: Job = SupervisorJob(viewModelScope.coroutineContext[Job])

    fun dispatch(actions: Actions) {
        Log.i(javaClass.simpleName, "dispatch : $actions")
        // Each action runs in its own coroutine, so actions are not serialized and their reducer
        // calls can interleave; a first-page load stops the list loads before it.
        val load = actions is Actions.GetComputersForGame || actions is Actions.FilteringList || actions is Actions.GetAutoSelectedComputersForGame
        // Cancelling the old parent also cancels any NextPage running under it, so a stale page
        // cannot be appended to a list that a new load has just reset.
        if (load) {
            loadsJob.cancel()
            loadsJob = SupervisorJob(viewModelScope.coroutineContext[Job])
        }
        // Loads and next pages run as children of loadsJob. Selection, clearing and sorting run
        // directly in viewModelScope, so a new load does not cancel them.
        viewModelScope.launch(if (load || actions is Actions.NextPage) loadsJob else EmptyCoroutineContext) {
            when (actions) {
                is Actions.SelectItem -> selectItem(
                    tariffId = actions.tariffId,
                    gameId = actions.gameId,
                    computerId = actions.computerId,
                    isTv = actions.isTv,
                    isVirtualGamepad = actions.isVirtualGamepad,
                    isAutoSelectedServer = actions.isAutoSelectedServer,
                    needSteam = actions.needSteam,
                )

                is Actions.GetComputersForGame -> getComputers(refresh = actions.refresh)
                is Actions.FilteringList -> filteringList(filter = actions.filter)
                is Actions.SortingList -> sortingList(sortingParams = actions.sortingParams)
                is Actions.NextPage -> paging()
                is Actions.Clear -> clearStates()
                is Actions.GetAutoSelectedComputersForGame -> getAutoSelectedComputers(actions.gameModel, actions.refresh)
            }
        }
    }

    /**
     * Gets the user info for a name to look up the filter, which supplies the Steam flag, and gets
     * the best server, whose first element is passed as the TURN address. Any failure, including a
     * null user name, becomes ShowError. A cancellation that reaches reducer is dropped there, and
     * the state stays as it was.
     */
    private suspend fun getAutoSelectedComputers(gameModel: GameModel, refresh: Boolean) {
        reducer(Mutations.ShowLoading)

        val result = kotlin.runCatching {
            val user = withContext(Dispatchers.IO) { userInfoApi.getUserInfo() }
            val filter = withContext(Dispatchers.IO) { filterRepository.get(user.getOrThrow().name!!) }
            val bestServer = withContext(Dispatchers.IO) { computersRepository.getBestServer() }
            // Unlike the three lookups above, which switch to the IO dispatcher, this call runs on
            // the launching coroutine's dispatcher.
            miviviaApi.getGameBestServers(
                gameId = gameModel.id,
                turnIp = bestServer.first,
                steamLauncher = filter.haveSteam,
                refresh = refresh,
            )
        }

        if (result.isSuccess) {
            val response = result.getOrThrow()
            // ShowContent's reset defaults to false, so these items are appended to what get()
            // returns for the current state rather than replacing it.
            reducer(Mutations.ShowContent(items = response.toListUi()))
        }

        result.exceptionOrNull()?.let {
            reducer(Mutations.ShowError(it))
        }
    }

    private suspend fun clearStates() {
        reducer(Mutations.Clear)
    }

    /**
     * Returns without changes if the current state does not allow paging. A null next page becomes
     * an empty append, which turns the paging state back into success with the items get()
     * returns.
     */
    private suspend fun paging() {
        stateMutex.withLock {
            if (!computerUiState.value.canPaging()) return
            reducer(Mutations.Paging)
        }
        getPagingItemsCase.nextPage().let {
            if (it != null) handle(result = it)
            else reducer(Mutations.ShowContent(items = emptyList()))
        }
    }

    private fun sortingList(sortingParams: SortingParams) {
        // Sorting is not applied to this list.
    }

    /**
     * Reloads the first page with refresh forced, and the result replaces the current items.
     */
    private suspend fun filteringList(filter: Filter?) {
        reducer(Mutations.ShowLoading)
        val result = getPagingItemsCase.firstPage(refresh = true)
        handle(result = result, reset = true)
    }

    /**
     * Creates an order for the chosen computer and tariff, never paying from the balance. A
     * response with a non-null error is shown as ComputerAlreadyBookedThrowable. Otherwise
     * orderId, paymentUrl and paymentAmount must all be non-null, and they become an OrderCreated
     * side effect.
     */
    private suspend fun selectItem(
        tariffId: Int,
        gameId: Int,
        computerId: Int,
        isTv: Boolean,
        isVirtualGamepad: Boolean,
        isAutoSelectedServer: Boolean,
        needSteam: Boolean?
    ) {
        val result = kotlin.runCatching {
            val isYandexTv: Boolean =
                FlavorsConfiguration.isYandexTv()
            miviviaApi.createOrder(
                pcId = computerId,
                tariffId = tariffId,
                payByBalance = false,
                gameId = gameId,
                haveSteam = needSteam,
            )
        }

        if (result.isSuccess) result.getOrThrow().also {
            if (it.error != null) {
                reducer(Mutations.ShowError(ComputerAlreadyBookedThrowable()))
                // Because also is inline, this return leaves selectItem itself, so no OrderCreated
                // is emitted.
                return
            }
            reducer(
                mutations = Mutations.OrderCreated(
                    it.orderId!!,
                    it.paymentUrl!!,
                    it.paymentAmount!!
                )
            )
        }

        result.exceptionOrNull()?.let {
            // A cancelled order request shows no error.
            if (it is CancellationException) return
            reducer(Mutations.ShowError(it))
        }
    }

    /**
     * Refresh comes from the action, but the first page still replaces the list.
     */
    private suspend fun getComputers(refresh: Boolean) {
        reducer(Mutations.ShowLoading)
        val result = getPagingItemsCase.firstPage(refresh = refresh)
        handle(result, true)
    }

    /**
     * It does no locking of its own, so handlers running at the same time overwrite each other's
     * state in call order.
     */
    private fun reducer(mutations: Mutations) {
        Log.i(javaClass.simpleName, "reducer : ${mutations::class.java.simpleName}")
        when (mutations) {
            is Mutations.ShowLoading -> {
                _computersUiState.value = ListUiState.loading()
            }

            is Mutations.Paging -> {
                _computersUiState.value = ListUiState.paging(_computersUiState.value.get())
            }

            is Mutations.ShowContent -> {
                // Example: with 20 items shown and a 20-item page, reset false gives 40 items and
                // reset true gives only the 20 new ones.
                val list = if (mutations.reset) mutations.items
                else _computersUiState.value.get() + mutations.items

                _computersUiState.value = ListUiState.success(list)
            }

            is Mutations.OrderCreated -> {
                _sideEffectsState.value = SideEffects.OrderCreated(
                    mutations.orderId, mutations.url, mutations.price
                )
            }

            is Mutations.Clear -> {
                _sideEffectsState.value = SideEffects.None
            }

            is Mutations.ShowError -> {
                // Cancellation is not shown as an error, so the current list state is kept.
                if (mutations.error is CancellationException) return
                _computersUiState.value = ListUiState.error(mutations.error)
            }
        }
    }

    /**
     * Turns a list result into ShowContent or ShowError, and reset chooses between replacing and
     * appending. Cancellation failures are swallowed silently. Other failures are logged with
     * their stack trace before they are shown.
     */
    private suspend fun handle(result: Result<List<AbstractModel>>, reset: Boolean = false) {
        if (result.isSuccess) {
            reducer(Mutations.ShowContent(reset, result.getOrThrow()))
        }

        result.exceptionOrNull()?.let {
            if (it is CancellationException) return
            Log.i("APP#MTS#MIVIVIA#LOGS", "${Result::class.java.simpleName}#Error -> ${it.stackTraceToString()}")
            reducer(Mutations.ShowError(it))
        }
    }

    interface Mutations {
        data class ShowError(val error: Throwable) : Mutations
        object ShowLoading : Mutations
        object Paging : Mutations
        data class ShowContent(
            val reset: Boolean = false,
            val items: List<AbstractModel>
        ) : Mutations

        object Clear : Mutations
        data class OrderCreated(
            val orderId: Long,
            val url: String,
            val price: String
        ) : Mutations
    }

    /**
     * Requests from the UI to dispatch. GetComputersForGame, GetAutoSelectedComputersForGame and
     * FilteringList count as first-page loads and cancel the list loads that are running.
     */
    interface Actions {
        data class FilteringList(val filter: Filter?) : Actions
        data class SortingList(val sortingParams: SortingParams) : Actions
        data object NextPage : Actions
        data class SelectItem(
            val tariffId: Int, val gameId: Int, val computerId: Int,
            val isTv: Boolean, val isVirtualGamepad: Boolean,
            val isAutoSelectedServer: Boolean,
            val needSteam: Boolean?,
        ) : Actions

        data class GetAutoSelectedComputersForGame(
            val gameModel: GameModel,
            val refresh: Boolean = false
        ) : Actions

        data class GetComputersForGame(
            val gameModel: GameModel,
            val refresh: Boolean = false
        ) : Actions

        data object Clear : Actions
    }

    /**
     * Sealed, so the UI can match every case; None is the resting value after Clear.
     */
    sealed interface SideEffects {
        object None : SideEffects
        data class OrderCreated(
            val orderId: Long,
            val url: String,
            val price: String
        ) : SideEffects
    }

    /**
     * Always builds a ComputersViewModel from the given dependencies and casts it to T without
     * checking modelClass.
     */
    class Factory(
        private val getPagingItemsCase: GetPagingItemsCase<List<ComputerModel>>,
        private val miviviaApi: MiviviaApi,
        private val filterRepository: FilterRepository,
        private val userInfoApi: UserInfoApi,
        private val computersRepository: ComputersRepository,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ComputersViewModel(
                getPagingItemsCase,
                miviviaApi,
                filterRepository,
                userInfoApi,
                computersRepository
            ) as T
        }

    }
}
