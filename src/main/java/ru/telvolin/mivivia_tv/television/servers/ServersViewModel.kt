/*
 * Backs the server list screen with a paged list of servers mapped to ServerUI and a single
 * request for best ("auto") servers exposed as Loading, Success or Error. Both read the last
 * opened game and best server IP from the saved state under the global_* keys. The Factory builds
 * that state handle and the first paging source, and the ViewModel creates later sources itself.
 */
package ru.telvolin.mivivia_tv.television.servers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.share.utils.logged
import ru.telvolin.mivivia.share.utils.shareInDefault
import ru.telvolin.mivivia_tv.MiviviaTvApplication
import ru.telvolin.mivivia_tv.createSavedStateHandleWithGlobalState
import ru.telvolin.mivivia_tv.getApplication
import ru.telvolin.mivivia_tv.helper.FlavorsConfiguration
import ru.telvolin.mivivia_tv.ui.ComputerModel
import ru.telvolin.mivivia_tv.ui.GameModel

class ServersViewModel(
    private val miviviaApi: MiviviaApi,
    private val serversPagingSource: ServersPagingSource,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Held only until the Pager first calls its factory, then set to null, so the injected source
     * serves just the first paging generation.
     */
    private var initialServersPagingSource: ServersPagingSource? = serversPagingSource

    /**
     * Pages start at key 1 and hold 20 items, and at most 60 items (three pages) stay loaded, with
     * placeholders for unloaded rows. Items become ServerUI before cachedIn, so collectors that
     * arrive later within viewModelScope reuse the already mapped pages instead of reloading.
     */
    val servers: Flow<PagingData<ServerUI>> = Pager(
        PagingConfig(
            pageSize = 20,
            prefetchDistance = 8,
            enablePlaceholders = true,
            initialLoadSize = 20,
            maxSize = 60
        ),
        initialKey = 1
    ) {
        // The first generation uses the given ServersPagingSource; Paging requires a fresh
        // source per generation, so every later refresh or invalidation builds a new one.
        initialServersPagingSource?.also { initialServersPagingSource = null }
            ?: ServersPagingSource(
                miviviaApi = miviviaApi,
                turnIp = savedStateHandle["global_best_server_ip"],
                turnPing = savedStateHandle["global_best_server_ping"],
                game = savedStateHandle["global_last_opened_game"],
                haveSteam = FlavorsConfiguration.isYandexTv()
            )
    }.flow.logged("ServersList").map { pagingData ->
        pagingData.map { server: ComputerModel -> server.toServerUi() }
    }.cachedIn(viewModelScope)

    sealed interface AutoServersUIState {
        data object Loading : AutoServersUIState
        data class Success(val autoServers: List<ServerAutoUI>) : AutoServersUIState
        data class Error(val throwable: Throwable) : AutoServersUIState
    }

    /**
     * Starts as Loading and changes once, when the request launched in init finishes.
     */
    private val _autoServers = MutableStateFlow<AutoServersUIState>(AutoServersUIState.Loading)
    val autoServers: SharedFlow<AutoServersUIState> =
        _autoServers.logged("AutoServersList").shareInDefault(viewModelScope)

    init {
        // checkNotNull throws IllegalStateException during construction if this key or the IP key
        // is missing, so the ViewModel cannot exist without both values.
        val gameModel: GameModel = checkNotNull(savedStateHandle["global_last_opened_game"])
        val turnId: String = checkNotNull(savedStateHandle["global_best_server_ip"])
        viewModelScope.launch {
            // Any exception from the network call becomes an Error state. The mapping with
            // toServersUiList runs in onSuccess, outside runCatching.
            runCatching {
                bestServersResponse(gameModel, turnId)
            }.onSuccess { bestServersResponse ->
                _autoServers.update {
                    AutoServersUIState.Success(bestServersResponse.toServersUiList())
                }
            }.onFailure { throwable ->
                _autoServers.update {
                    AutoServersUIState.Error(throwable)
                }
            }
        }
    }

    // Yandex TV builds request the best servers with a different flag than other flavors.
    private suspend fun bestServersResponse(gameModel: GameModel, turnId: String) =
        if (FlavorsConfiguration.isYandexTv()) {
            miviviaApi.getGameBestServers(
                gameId = gameModel.id, turnIp = turnId
            )
        } else {
            miviviaApi.getGameBestServers(
                gameId = gameModel.id, turnIp = turnId
            )
        }

    companion object {
        /**
         * The same savedStateHandle goes to the first paging source and to the ViewModel, so later
         * sources built in the Pager read the same global keys. The !! throws NullPointerException
         * if the application has no miviviaApi.
         */
        val Factory = viewModelFactory {
            initializer {
                val savedStateHandle = createSavedStateHandleWithGlobalState()
                val miviviaApi = (getApplication() as MiviviaTvApplication).miviviaApi!!
                ServersViewModel(
                    miviviaApi = miviviaApi,
                    serversPagingSource = ServersPagingSource(
                        miviviaApi = miviviaApi,
                        turnIp = savedStateHandle["global_best_server_ip"],
                        turnPing = savedStateHandle["global_best_server_ping"],
                        game = savedStateHandle["global_last_opened_game"],
                        haveSteam = FlavorsConfiguration.isYandexTv()
                    ),
                    savedStateHandle = savedStateHandle
                )
            }
        }
    }
}
