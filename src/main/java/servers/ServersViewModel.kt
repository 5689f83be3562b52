/*
 * Loads two server lists for the last opened game and exposes each as a state flow: auto picks
 * from getGameBestServers and a paged list of listed servers. refreshServers runs from init and
 * may be called again. It first resets both flows to loading values, AutoServersLoading and twenty
 * placeholder rows. It then starts both loads in viewModelScope, the auto-pick request here and
 * DeviceActionType, which is given this view model. showServers swaps in whatever page it is
 * handed.
 */
package servers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.telvolin.mivivia_tv.createSavedStateHandleWithGlobalState
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.television.servers.toServersUiList
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.mivivia.share.utils.logged as observe
import ru.telvolin.mivivia.share.utils.shareInDefault as stateInWithLifecycle
import ru.telvolin.mivivia_tv.MiviviaTvApplication as ApplicationClass
import java.math.BigDecimal

@Suppress("detekt.Deprecation")
internal class ServersViewModel(
    private val miviviaApi: MiviviaApi,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val autoServersList: MutableStateFlow<AutoServersState> = MutableStateFlow(AutoServersLoading)
    internal val autoServersStateFlow = autoServersList
        .observe("AutoServersList")
        .stateInWithLifecycle(viewModelScope)

    /**
     * Starts with twenty placeholder rows rather than an empty page.
     */
    private val serversState: MutableStateFlow<PagingData<ServerUI>> =
        MutableStateFlow(PagingData.from(getLoadingList()))
    /**
     * cachedIn keeps the paging data within viewModelScope, so a collector that comes after a view
     * recreation gets the cached data.
     */
    internal val serversStateFlow = serversState
        .cachedIn(viewModelScope)
        .observe("ServersListState")
        .stateInWithLifecycle(viewModelScope)

    init {
        refreshServers()
    }

    internal fun refreshServers() {
        autoServersList.update { AutoServersLoading }

        // Both keys must be in the saved state. If either is missing, this throws before any
        // request starts, and since init calls this method, building the view model fails too.
        val lastSelectedGame = savedStateHandle
            .get<GameModel>("global_last_opened_game")
            ?: throw IllegalStateException("Required value was null.")
        // This value is sent as turnIp for the auto picks.
        val lastAutoServerId = savedStateHandle
            .get<String>("global_best_server_ip")
            ?: throw IllegalStateException("Required value was null.")

        viewModelScope.launch {
            val itemsInfo = try {
                miviviaApi.getGameBestServers(
                    gameId = lastSelectedGame.id,
                    turnIp = lastAutoServerId
                )
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope ends the coroutine instead of being
                // treated as a failed request.
                throw e
            } catch (e: Exception) {
                // A failed request (offline, unreachable or an error answer) ends the loading with
                // no picks, as the servers list below shows none when its page fails.
                autoServersList.emit(AutoServersLoaded(emptyList()))
                return@launch
            }
            // Each result becomes a ServerAutoUI keeping only its id, tariff, price and type.
            autoServersList.emit(AutoServersLoaded(itemsInfo.toServersUiList().map {
                ServerAutoUI(it.id, it.tariffId, it.price, it.type)
            }))
        }
        // Runs right after the launch without waiting for the request, so the placeholders return
        // at once.
        serversState.update {
            PagingData.from(getLoadingList())
        }

        // The same key was already required above, so bestServerIp is not null here; the game read
        // below is not null either.
        val bestServerIp: String? = savedStateHandle.get("global_best_server_ip")
        // The ping key is never checked, so it may reach DeviceActionType as null.
        val bestServerPing: Long? = savedStateHandle.get("global_best_server_ping")
        val lastGameModel = savedStateHandle.get<GameModel>("global_last_opened_game")

        val serversAction = DeviceActionType(miviviaApi, bestServerIp, bestServerPing, lastGameModel)
        viewModelScope.launch {
            // This coroutine runs alongside the auto-pick request, so the two lists can finish in
            // either order.
            serversAction.execute(this@ServersViewModel)
        }
    }

    /** Shows [page] of the servers list in place of the current one. */
    internal fun showServers(page: PagingData<ServerUI>) {
        serversState.value = page
    }

    /**
     * Builds 20 placeholder rows: index 0 gives id 1 and index 19 gives id 20. Each has price and
     * newPrice -1, ping -1, tariffId -1 and kind PLACEHOLDER.
     */
    private fun getLoadingList() =
        List(20) { index ->
            ServerUI(
                id = index + 1,
                name = "",
                price = BigDecimal(-1),
                tariffId = -1,
                gameModel = null,
                cpu = "",
                gpu = "",
                ping = -1,
                launcher = null,
                saveSupport = false,
                needSteamAccount = false,
                newPrice = BigDecimal(-1),
                isCompatibleVersion = true,
                type = ServerKind.PLACEHOLDER
            )
        }

    companion object {
        internal val factory = viewModelFactory {
            initializer {
                // The factory reads miviviaApi with !!, so it throws if the application has no api
                // set when the view model is built.
                val application =
                    this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as ApplicationClass
                ServersViewModel(
                    miviviaApi = application.miviviaApi!!,
                    // The game and the best server are kept in the app's global state.
                    savedStateHandle = createSavedStateHandleWithGlobalState()
                )
            }
        }
    }
}
