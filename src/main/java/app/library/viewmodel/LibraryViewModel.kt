/*
 * Holds the library screen state as a StateFlow that only reduce writes. Each action passed to
 * dispatch runs in its own viewModelScope coroutine. Loads, searches and page refreshes pass their
 * results through handleResult, which turns them into reducer actions. Construction dispatches an
 * initial load.
 */
package app.library.viewmodel

import action.ApiHelpers
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.games.BaseLoader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import filters.FilterRepository
import ru.telvolin.mivivia_tv.ui.GameModel
import state.LibraryState

/**
 * The loader results are cast unchecked to Result<List<GameModel>>.
 */
@Suppress("UNCHECKED_CAST")
internal class LibraryViewModel(
        private val getLibraryWithPagingCase: BaseLoader,
        private val searchGamesCase: FilterRepository
) : ViewModel() {

    private val state: MutableStateFlow<LibraryState> = MutableStateFlow(LibraryState.Idle)
    val uiState: StateFlow<LibraryState> = state.asStateFlow()

    /**
     * Makes the canRefresh check and the switch to Loading one step, so two concurrent refreshes
     * cannot both pass the check.
     */
    private val stateMutex = Mutex()

    /**
     * Only the latest search is kept, so a new query can cancel the previous one.
     */
    private var searchJob: Job? = null

    init {
        dispatch(PaymentDialogConfirmListener.LOAD)
    }

    private suspend fun loadLibrary() {
        // Switches to Idle before fetching, so items already shown are dropped until the new list
        // arrives.
        reduce(PaymentWebViewClient.SHOW_IDLE)
        val games = getLibraryWithPagingCase.fetch()
        handleResult(games as Result<List<GameModel>>, reset = true)
    }

    private suspend fun refreshLibrary() {
        stateMutex.withLock {
            // Returning inside withLock still releases the mutex.
            if (!state.value.canRefresh()) return
            reduce(PaymentWebViewClient.SHOW_LOADING)
        }
        // nextPage runs on the loader's dispatcher. A null result skips handleResult, so the state
        // set above stays as it is.
        withContext(getLibraryWithPagingCase.dispatcher) {
            getLibraryWithPagingCase.nextPage(null)
        }?.let { result ->
            handleResult(result as Result<List<GameModel>>, reset = false)
        }
    }

    private suspend fun searchGames(action: Search) {
        // Queries of three or more characters run a search. Shorter text reloads the full list
        // only after a deletion: going from "abc" to "ab" (3 to 2) reloads, while going from "a"
        // to "ab" does nothing.
        if (action.query.length > 2) {
            val games = getLibraryWithPagingCase.fetch(query = action.query)
            handleResult(games as Result<List<GameModel>>, reset = true)
        } else if (action.beforeLength > action.afterLength) {
            val games = getLibraryWithPagingCase.fetch()
            handleResult(games as Result<List<GameModel>>, reset = true)
        }
    }

    fun dispatch(actions: ApiHelpers) {
        Log.i(
            LibraryViewModel::class.java.simpleName,
            "dispatch : ${actions.javaClass.simpleName}"
        )
        // The old search is cancelled before the new one starts. Its CancellationException is then
        // ignored by handleResult.
        if (actions is Search) searchJob?.cancel()
        val job = viewModelScope.launch {
            when (actions) {
                is Search -> searchGames(actions)
                // Only LOAD does a full load. Every other non-Search action is treated as a
                // refresh.
                PaymentDialogConfirmListener.LOAD -> loadLibrary()
                else -> refreshLibrary()
            }
        }
        if (actions is Search) searchJob = job
    }

    private fun handleResult(result: Result<List<GameModel>>, reset: Boolean) {
        result.fold(
            { games -> reduce(ShowContent(reset, games)) },
            { throwable ->
                if (throwable !is CancellationException) {
                    Log.e(LibraryViewModel::class.java.simpleName, throwable.stackTraceToString())
                    reduce(ShowError(throwable))
                }
            }
        )
    }

    private fun reduce(action: LibraryAction) {
        Log.i(
            LibraryViewModel::class.java.simpleName,
            "reducer : ${action.javaClass.simpleName}"
        )

        when (action) {
            is ShowContent -> {
                // A reset replaces the list. A page result is appended to the current items.
                val newItems = if (action.reset) {
                    action.items
                } else {
                    // New page items come after the items already shown.
                    state.value.items() + action.items
                }
                state.value = LibraryState.Content(newItems)
            }

            is ShowError -> state.value = LibraryState.Error(action.throwable)

            PaymentWebViewClient.SHOW_IDLE -> state.value = LibraryState.Idle

            // Loading keeps the current items, so the list stays visible while the next page
            // loads.
            PaymentWebViewClient.SHOW_LOADING -> state.value = LibraryState.Loading(state.value.items())
        }
    }
}
