package computers.ui

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.b0_2

import filters.FilterRepository

import app.games.FilteredGamesLoader

import app.error.SessionException

import tariffs.ServersState

import tariffs.ServerItem
import tariffs.ServerType

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.ui.GameModel
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import ru.telvolin.mivivia.api.model.ComputerInfoResponse
import ru.telvolin.mivivia.api.model.CreateOrderResponse
import ru.telvolin.mivivia_tv.phone.data.repositories.ComputersRepository

/**
 * Drives server loading, paging and order creation; all state changes pass through reduce.
 */
class OrderViewModel(
    private val getPagingItemsCase: FilteredGamesLoader,
    private val miviviaApi: MiviviaApi,
    private val filterRepository: FilterRepository,
    private val computersRepository : b0_2
) : ViewModel() {

    private val _serversState = MutableStateFlow<ServersState>(ServersState.ServersLoading)
    val serversState = _serversState.asStateFlow()

    private val _orderState = MutableStateFlow<OrderState>(OrderState.Idle)
    val orderState = _orderState.asStateFlow()

    /** The rows the screen lists: the current servers state's items. */
    val items = serversState.map { it.items }


    /**
     * Guards the check-and-set in loadFilters so two concurrent calls cannot both start a load.
     */
    private val loadMutex = Mutex()


    fun dispatch(action: ActionTypes) {
        Log.i(OrderViewModel::class.java.simpleName, "dispatch : ${action}")

        // Each action runs in its own coroutine, so actions may overlap and finish in any order.
        viewModelScope.launch {
            when (action) {
                is ActionTypes.GetServersAction -> loadPagingItems(true)
                is ActionTypes.DefaultAction -> loadPagingItems(true)
                is ActionTypes.CreateOrderAction -> createOrder(action.game.id, action.id, action.orderDealerId, action.isTurbo, action.isPrepaid, action.isAutoprolong, action.isPromo, action.token, action.clientIp)
                is ActionTypes.LoadFiltersAction -> loadFilters()
                is ActionTypes.GetBestServersAction -> fetchBestServers(action.game, action.isPromo, action.token)
                is ActionTypes.ActiveSessionAction -> {
                    fetchActiveSessions()
                }
            }

        }
    }

    /**
     * The screen's session check on resume: the active sessions, reported as for
     * ActiveSessionAction; a failed request goes back to the caller (a cancelled one, the screen gone, is no failure).
     */
    suspend fun newSession(): Result<Unit> = runCatching { miviviaApi.getActiveSessions() }.onFailure { if (it is kotlinx.coroutines.CancellationException) throw it }.map { sessions ->
        val session = sessions.firstOrNull()
        reduce(OrderAction.ActiveSessionResult(session?.hash, session?.computer_name))
    }

    private suspend fun fetchActiveSessions() {
        val result = runCatching { miviviaApi.getActiveSessions() }
        result.onSuccess { sessionList ->
            if (sessionList.isNotEmpty()) {
                // Only the first active session is reported; an empty list resets hash and
                // computer name to null.
                sessionList.first().also { session ->
                    reduce(OrderAction.ActiveSessionResult(session.hash, session.computer_name))
                }
            } else reduce(OrderAction.ActiveSessionResult(null, null))
        }.onFailure {
            reduce(OrderAction.ShowError(it))
        }
    }


    private suspend fun fetchBestServers(game : GameModel, isPromo : Boolean , token : String) {
        reduce(OrderAction.ServersLoading)

        val result = runCatching {
            val filters = withContext(Dispatchers.IO) {
                filterRepository.getFilters(token)
            }
            // Only the first component of the hash pair is used as the auth token.
            val (authToken, _) = withContext(Dispatchers.IO) {
                computersRepository.getHash()
            }
            miviviaApi.getGameBestServers(game.id, authToken, null, null, isPromo)
        }

        // A failure from filters, hash or the API call all land in the single ShowError below.
        if (result.isSuccess) {
            val servers = result.getOrNull()?.let {
                buildList {
                    // Only the min-price entry is skipped when its price is null; the other two
                    // assume non-null fields.
                    it.minPrice.firstOrNull()?.let {
                        if (it.price != null)
                            add(ServerItem(it.id!!, it.tariffId!!, it.price!!.toInt(), ServerType.MIN))
                    }
                    it.optimum.firstOrNull()?.let {
                        add(ServerItem(it.id!!, it.tariffId!!, it.price!!.toInt(), ServerType.OPTIMAL))
                    }
                    it.maxPower.firstOrNull()?.let {
                        add(ServerItem(it.id!!, it.tariffId!!, it.price!!.toInt(), ServerType.MAX_POWER))
                    }
                }
            }.orEmpty()
            // forceRefresh false makes reduce append these servers to the items already shown.
            return reduce(OrderAction.ServersLoaded(servers, false))
        }

        reduce(OrderAction.ShowError(result.exceptionOrNull()!!))
    }


    private suspend fun loadPagingItems(forceRefresh : Boolean) {
        reduce(OrderAction.ServersLoading)

        val result = getPagingItemsCase.load(forceRefresh = forceRefresh)

        handleResult(result, true)
    }


    private suspend fun loadFilters() {
        // The lock covers only the check and the switch to loading more; loadNext runs outside it.
        loadMutex.withLock {
            // Nothing to do while the current state can't load more items
            if (!_serversState.value.canLoadMore) {
                return
            }
            reduce(OrderAction.FiltersLoading)
        }

        val result = getPagingItemsCase.loadNext()
        if (result == null) {
            // A null page ends paging with an empty append, keeping the existing items.
            reduce(OrderAction.ServersLoaded(emptyList(), false))
        } else {
            handleResult(result, false)
        }
    }


    private suspend fun createOrder(gameId : Int,
        tariffId: Int,
        orderDealerId: Int,
        isTurbo: Boolean,
        isPrepaid: Boolean,
        isAutoRenew: Boolean,
        isPromo: Boolean?,
        hash: String,
        clientIp : String) {

        val result = runCatching {
            miviviaApi.createOrder(orderDealerId, gameId, isTurbo, tariffId, isPromo, isFree = false , isPrepaid, null, isAutoRenew, clientIp, hash)
        }

        result.onSuccess { order ->
            if (order.error != null) {
                // Any error field in the response is reported as a session error, dropping the
                // server's own error detail.
                reduce(OrderAction.ShowError(SessionException(null)))
            } else {
                reduce(OrderAction.OrderCreated(order.orderId!!, order.paymentUrl!!, order.paymentAmount!!))
            }
        }.onFailure {
            // Cancellation must not show an error when the ViewModel scope is torn down.
            if (it is CancellationException) return@onFailure
            reduce(OrderAction.ShowError(it))
        }
    }


    /**
     * forceRefresh true replaces the list; false appends to it.
     */
    private suspend fun handleResult(result: Result<List<ServerItem>>, forceRefresh: Boolean) {
        result.onSuccess { items ->
            reduce(OrderAction.ServersLoaded(items, forceRefresh))
        }

        result.onFailure { throwable ->
            if (throwable is CancellationException) return@onFailure

            val errorResult = throwable.stackTraceToString()
            Log.i("APP#ACME#GAMECLOUD#LOGS", "${Result::class.java.simpleName}#Error -> $errorResult")
            reduce(OrderAction.ShowError(throwable))
        }
    }


    private fun reduce(action: OrderAction) {
        Log.i(OrderViewModel::class.java.simpleName, "reducer : ${action.javaClass.simpleName}")
        when (action) {
            is OrderAction.ServersLoaded -> {
                val items = action.items.let {
                    // New items go after the old ones, e.g. old [A, B] plus page [C] gives [A, B,
                    // C].
                    if (action.forceRefresh) it else _serversState.value.items.plus(it)
                }

                _serversState.value = ServersState.ServersData(items)
            }

            is OrderAction.ShowError -> if (action.error !is CancellationException) {
                // Errors replace the servers state, so the current list is not kept on screen.
                _serversState.value = ServersState.ServersError(action.error)
            }

            OrderAction.ServersLoading -> _serversState.value = ServersState.ServersLoading
            // Keeps the current items visible while the next page loads.
            OrderAction.FiltersLoading -> _serversState.value = ServersState.ServersLoadingMore(_serversState.value.items)

            OrderAction.FiltersEmpty -> _orderState.value = OrderState.Idle

            is OrderAction.OrderCreated -> _orderState.value = OrderCreated(action.orderId, action.url, action.price)
            is OrderAction.ActiveSessionResult -> _orderState.value = OrderState.ActiveSessionState(action.hash, action.computerName)
        }
    }
}

/*
 * What OrderViewModel reads from its sources, under the names it calls them by, handed on to the
 * classes that do that work.
 */

/** The stored filter under [userPhone], the key the servers screen passes. */
private suspend fun FilterRepository.getFilters(userPhone: String) = get(userPhone)

/**
 * The best server's (address, ping): [b0_2] built from the API, a dispatcher and the preferences
 * is a [ComputersRepository] under another name.
 */
private suspend fun b0_2.getHash(): Pair<String, Long> =
    ComputersRepository(primary as MiviviaApi, secondary as CoroutineDispatcher, auxiliary as SharedPreferences).getBestServer()

/** The first page of the game's computers as server rows; [forceRefresh] starts paging over. */
private suspend fun FilteredGamesLoader.load(forceRefresh: Boolean): Result<List<ServerItem>> =
    fetch(isNew = forceRefresh).map { toServerItems(it as ComputerInfoResponse) }

/** The next page of server rows; null while a page is still loading. */
private suspend fun FilteredGamesLoader.loadNext(): Result<List<ServerItem>>? =
    nextPage(null)?.map { toServerItems(it as ComputerInfoResponse) }

/** Each computer as a row of the full list, at its price after commission and discount. */
private fun toServerItems(info: ComputerInfoResponse): List<ServerItem> = info.computers.map {
    val price = FilteredGamesLoader.calculatePrice(it.price!!, info.comission, info.discount)
    ServerItem(it.id!!.toInt(), it.tariff_id!!.toInt(), price.toInt(), ServerType.ALL)
}

/**
 * An order as the servers screen places it, sent through the API's order call: a prepaid order is
 * paid from the balance, a promo one uses the discount, and [clientIp] is the address of the
 * stream's server. The order service takes no dealer, turbo, free, auto-renew or hash field.
 */
@Suppress("UNUSED_PARAMETER")
private suspend fun MiviviaApi.createOrder(
    orderDealerId: Int, gameId: Int, isTurbo: Boolean, tariffId: Int, isPromo: Boolean?,
    isFree: Boolean, isPrepaid: Boolean, promoCode: String?, isAutoRenew: Boolean,
    clientIp: String, hash: String
): CreateOrderResponse = createOrder(
    gameId, tariffId, isPrepaid, turnIp = clientIp, useDiscount = isPromo, promoCode = promoCode
)
