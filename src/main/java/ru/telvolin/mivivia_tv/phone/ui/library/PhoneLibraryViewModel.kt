/*
 * Holds the phone library screen state: each action passed to dispatch runs as a coroutine in
 * viewModelScope, calls the paging or search case, and turns its Result into a mutation that the
 * reducer writes to one StateFlow of ListUiState. The flow starts in loading, and init at once
 * asks for the first page. Each new search cancels the previous search coroutine before launching
 * its own. Paging checks and switches state under a mutex, while loading, content and error states
 * are written without it. The Factory builds both cases over MiviviaApi.
 */
package ru.telvolin.mivivia_tv.phone.ui.library

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesMapper
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesRepository
import ru.telvolin.mivivia_tv.phone.domain.GetLibraryWithPagingCase
import ru.telvolin.mivivia_tv.phone.domain.GetPagingItemsCase
import ru.telvolin.mivivia_tv.phone.domain.SearchLibraryCase
import ru.telvolin.mivivia_tv.phone.ui.states.ListUiState
import ru.telvolin.mivivia_tv.ui.GameModel

class PhoneLibraryViewModel(
    private val getLibraryWithPagingCase: GetPagingItemsCase<List<GameModel>>,
    private val searchGamesCase: SearchLibraryCase,
) : ViewModel() {

    private val _gamesListUiState =
        MutableStateFlow(ListUiState.loading<GameModel>())
    val gamesListUiState: StateFlow<ListUiState<GameModel>> = _gamesListUiState.asStateFlow()
    private val stateMutex = Mutex()

    private var searchJob: Job? = null

    init {
        dispatch(Actions.GetContent)
    }

    fun dispatch(actions: Actions) {
        Log.i(javaClass.simpleName, "dispatch : ${actions.javaClass.simpleName}")
        // Only Search jobs are tracked, so a search never cancels a running page load or initial
        // load.
        if (actions is Actions.Search) searchJob?.cancel()
        val job = viewModelScope.launch {
            when (actions) {
                is Actions.Search -> {
                    search(actions)
                }

                Actions.GetContent -> getContent()
                Actions.NextPage -> nextPage()
                Actions.PreviewPage -> previewPage()
            }
        }
        if (actions is Actions.Search) searchJob = job
    }

    /** Loads the next page of the library (PhoneLibraryFragment). */
    fun getNextPage() = dispatch(Actions.NextPage)

    private suspend fun previewPage() {
        // No-op
    }

    private suspend fun nextPage() {
        // The canPaging check and the switch to paging happen together under the lock, so two
        // NextPage actions cannot both read the state before either changes it.
        stateMutex.withLock {
            if (!_gamesListUiState.value.canPaging()) return
            reducer(Mutations.Paging)
        }
        // The request runs after the lock is released, and handle is called without reset, so a
        // successful page is appended to the current items.
        getLibraryWithPagingCase.nextPage()?.let { handle(result = it) }
    }

    private suspend fun getContent() {
        // The first page replaces the whole list, because reset is true.
        reducer(Mutations.ShowLoading)
        handle(result = getLibraryWithPagingCase.firstPage(), reset = true)
    }

    private suspend fun search(data: Actions.Search) {
        // Short queries never reach the search case. For query "ab" with beforeLength 3 and
        // afterLength 2, the text shrank, so the first page reloads. With lengths 1 and 2, nothing
        // is called and the list is left as it was.
        if (data.query.length <= 2) {
            if (data.beforeLength > data.afterLength) {
                handle(result = getLibraryWithPagingCase.firstPage(), reset = true)
            }
        } else {
            handle(result = searchGamesCase(data.query), reset = true)
        }
    }

    private fun reducer(mutations: Mutations) {
        Log.i(javaClass.simpleName, "reducer : ${mutations.javaClass.simpleName}")
        when (mutations) {
            is Mutations.ShowContent -> {
                // Without reset, new items are appended to those in the current state, so 20 shown
                // plus 20 loaded gives 40.
                val list = if (mutations.reset) mutations.items
                else gamesListUiState.value.get().plus(mutations.items)
                _gamesListUiState.value = ListUiState.success(list)
            }

            is Mutations.ShowError -> {
                _gamesListUiState.value = ListUiState.error(mutations.throwable)
            }

            Mutations.ShowLoading -> _gamesListUiState.value = ListUiState.loading()
            // Paging keeps the current items visible while the next page loads.
            Mutations.Paging -> _gamesListUiState.value =
                ListUiState.paging(gamesListUiState.value.get())
        }
    }

    /**
     * A CancellationException is ignored, so a search cancelled by a newer one does not replace
     * the list with an error.
     */
    private fun handle(result: Result<List<GameModel>>, reset: Boolean = false) {
        if (result.isSuccess) {
            reducer(Mutations.ShowContent(reset = reset, items = result.getOrThrow()))
        }
        if (result.isFailure) {
            val e = result.exceptionOrNull() ?: return
            if (e is CancellationException) return
            Log.e(this.javaClass.simpleName, e.stackTraceToString())
            reducer(Mutations.ShowError(e))
        }
    }

    sealed interface Mutations {
        data class ShowContent(val reset: Boolean = false, val items: List<GameModel>) : Mutations
        object Paging : Mutations
        object ShowLoading : Mutations
        data class ShowError(val throwable: Throwable) : Mutations
    }

    sealed class Actions {
        object GetContent : Actions()
        object NextPage : Actions()
        object PreviewPage : Actions()
        data class Search(
            val query: String = "",
            val beforeLength: Int,
            val afterLength: Int
        ) : Actions()
    }

    class Factory(
        private val getLibraryWithPagingCase: GetLibraryWithPagingCase,
        private val searchGamesCase: SearchLibraryCase,
    ) : ViewModelProvider.Factory {
        /** The cases as a screen builds them, over the content API. */
        constructor(context: Context) : this(
            GetLibraryWithPagingCase(GamesRepository(MiviviaApi(context), GamesMapper())),
            SearchLibraryCase(GamesRepository(MiviviaApi(context), GamesMapper()))
        )

        /**
         * create ignores modelClass and always builds PhoneLibraryViewModel, so the cast to T is
         * unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PhoneLibraryViewModel(getLibraryWithPagingCase, searchGamesCase) as T
        }
    }
}
