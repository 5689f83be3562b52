/*
 * Supplies a TV screen with two game streams: a paged catalogue from the Paging library and a
 * short continue-playing list fetched once at creation. The pager reuses the injected paging
 * source until it is invalidated, then builds a fresh one with no search. The continue-playing
 * state starts as Loading and is replaced once by Success or Error from the init block. Factory
 * takes the API client from the application and wires both dependencies.
 */
package ru.telvolin.mivivia_tv.television.servers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.share.utils.logged
import ru.telvolin.mivivia.share.utils.shareInDefault
import ru.telvolin.mivivia_tv.MiviviaTvApplication
import ru.telvolin.mivivia_tv.helper.FlavorsConfiguration
import ru.telvolin.mivivia_tv.ui.GameModel

class GamesViewModel(
    private val miviviaApi: MiviviaApi,
    private val gamesPagingSource: GamePagingSource,
) : ViewModel() {
    /**
     * At most 60 items stay in memory, which is three 20-item pages. Paging requires maxSize to be
     * at least pageSize plus twice prefetchDistance (20 + 2*8 = 36), and 60 meets that. cachedIn
     * keeps loaded pages in viewModelScope, so a new collector does not reload them.
     */
    val games: Flow<PagingData<GameModel>> = Pager(
        config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 8,
            enablePlaceholders = true,
            initialLoadSize = 20,
            maxSize = 60,
        ),
        initialKey = 1,
        pagingSourceFactory = {
            if (!gamesPagingSource.invalid) gamesPagingSource
            else GamePagingSource(miviviaApi, search = null, isYandexTv = FlavorsConfiguration.isYandexTv())
        },
    ).flow.logged("Games")
        .cachedIn(viewModelScope)

    private val _continuePlayGames: MutableStateFlow<ContinuePlayUIState> =
        MutableStateFlow(ContinuePlayUIState.Loading)
    val continuePlayGames: SharedFlow<ContinuePlayUIState> = _continuePlayGames.logged("ContinuePlayGames").shareInDefault(viewModelScope)

    sealed interface ContinuePlayUIState {
        data object Loading : ContinuePlayUIState
        data class Error(val throwable: Throwable) : ContinuePlayUIState
        data class Success(val games: List<GameModel>) : ContinuePlayUIState
    }

    init {
        // Asks for up to four library games. Any exception becomes an Error state instead of
        // escaping the scope.
        viewModelScope.launch {
            runCatching {
                miviviaApi.getLibrary(pageSize = 4)
            }.onSuccess { uiGames ->
                _continuePlayGames.update {
                    ContinuePlayUIState.Success(uiGames.map { GameModel.fromUiGame(it) })
                }
            }.onFailure { th ->
                _continuePlayGames.update {
                    ContinuePlayUIState.Error(th)
                }
            }
        }
    }

    class Factory : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
            extras: CreationExtras
        ): T {
            val application =
                (extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as MiviviaTvApplication)
            // The application's miviviaApi must be set before this view model is created, or !!
            // throws.
            val miviviaApi = application.miviviaApi!!
            return GamesViewModel(
                miviviaApi,
                GamePagingSource(
                    miviviaApi,
                    search = null,
                    isYandexTv = FlavorsConfiguration.isYandexTv()
                ),
            ) as T
        }
    }
}
