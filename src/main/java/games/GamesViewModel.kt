/*
 * Holds the games screen state in a StateFlow and changes it only through reduce. Each dispatched
 * action runs in its own viewModelScope coroutine, loads through the BaseLoader, and ends in
 * handleResult, which turns the Result into ShowContent or ShowError. A full load first switches
 * to GamesLoading and replaces the list. Paging switches to GamesPagination with the current games
 * and appends the next page. Construction dispatches the first load.
 */
package games

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gamepad3.FragmentExtensionsKt
import app.games.BaseLoader
import app.state.GamesContent
import app.state.GamesError
import app.state.GamesLoading
import app.state.GamesPagination
import app.state.GamesScreenState
import app.support.AppUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import ru.telvolin.mivivia_tv.ui.GameModel
import java.util.concurrent.CancellationException

@Suppress("UNCHECKED_CAST")
class GamesViewModel(
    private val getGamesWithPagingCase: BaseLoader,
    searchGamesCase: AppUtils
) : ViewModel() {

    private val stateFlow = MutableStateFlow<GamesScreenState>(GamesLoading)
    val stateFlowWrapper = stateFlow.asStateFlow()
    /**
     * Guards only the check-and-switch in loadPageLocked; the page fetch runs after the lock is
     * released.
     */
    private val mutex = Mutex()

    suspend fun loadGamesByQuery(text: String) {
        reduce(LoadingState.FULL)
        val result = getGamesWithPagingCase.fetch(query = text)
        handleResult(result as Result<List<GameModel>>, true)
    }

    suspend fun loadGames() {
        reduce(LoadingState.FULL)
        val result = getGamesWithPagingCase.fetch()
        handleResult(result as Result<List<GameModel>>, true)
    }

    private suspend fun loadPageLocked(query: String?) {
        // Only one caller may switch the state to pagination at a time
        mutex.lock()
        try {
            // When canLoadMore is false the call ends here and the state is left untouched.
            if (!stateFlow.value.canLoadMore()) return
            reduce(LoadingState.NEXT_PAGE)
        } finally {
            mutex.unlock()
        }
        // A null page leaves the state as GamesPagination.
        getGamesWithPagingCase.nextPage(query)?.let {
            handleResult(it as Result<List<GameModel>>, false)
        }
    }

    suspend fun searchGames(value: SearchAction) {
        // Unlike loadGamesByQuery, this skips the loading state, so the current screen stays until
        // the result replaces the list.
        val result = getGamesWithPagingCase.fetch(query = value.query)
        handleResult(result as Result<List<GameModel>>, true)
    }

    fun dispatch(actions: FragmentExtensionsKt) {
        Log.i(javaClass.simpleName, "dispatch : ${actions.javaClass.simpleName}")
        viewModelScope.launch {
            // Actions matching no branch start a coroutine that does nothing.
            when (actions) {
                GamesAction.LOAD -> loadGames()
                is Filtering -> {
                    loadGamesByQuery(actions.query)
                }
                is NextPage -> loadPageLocked(actions.query)
                is SearchAction -> searchGames(actions)
            }
        }
    }

    fun handleResult(result: Result<List<GameModel>>, reset: Boolean) {
        result.onSuccess { list ->
            reduce(ShowContent(list, reset))
        }
        val error = result.exceptionOrNull()
        // Cancellation is not shown as an error, so a cancelled load leaves the state where it
        // was.
        if (error != null && error !is CancellationException) {
            Log.e(javaClass.simpleName, error.stackTraceToString())
            reduce(ShowError(error))
        }
    }

    fun reduce(newState: ViewState) {
        Log.i(javaClass.simpleName, "reducer : ${newState.javaClass.simpleName}")
        when (newState) {
            is ShowContent -> {
                val list = if (newState.reset) {
                    newState.items
                } else {
                    // For example, 20 shown games plus a page of 10 give GamesContent with 30
                    // games in their received order.
                    stateFlow.value.games() + newState.items
                }
                stateFlow.value = GamesContent(list)
            }
            is ShowError -> {
                stateFlow.value = GamesError(newState.throwable)
            }
            LoadingState.FULL -> stateFlow.value = GamesLoading
            LoadingState.NEXT_PAGE -> stateFlow.value =
                GamesPagination(stateFlow.value.games())
            else -> throw NoWhenBranchMatchedException()
        }
    }

    init {
        dispatch(GamesAction.LOAD)
    }

}
