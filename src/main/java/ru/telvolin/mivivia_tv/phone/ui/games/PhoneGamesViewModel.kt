/*
 * Turns user actions into loads of a paged game list and publishes the outcome as one ListUiState
 * flow. Every action goes through dispatch, which launches a coroutine under loadsJob, and actions
 * that load a first page cancel the loads still running. Each load asks the paging case for a
 * page, and handle turns the Result into a Mutation. The reducer then writes that Mutation to the
 * state flow. Next-page loads first check and switch the state to paging under a mutex, then
 * append what they get to the items already shown.
 */
package ru.telvolin.mivivia_tv.phone.ui.games

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia_tv.phone.data.models.Filter
import ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesMapper
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesRepository
import ru.telvolin.mivivia_tv.phone.domain.GetGamesWithPagingCase
import ru.telvolin.mivivia_tv.phone.domain.GetPagingItemsCase
import ru.telvolin.mivivia_tv.phone.domain.SearchGamesCase
import ru.telvolin.mivivia_tv.phone.ui.states.ListUiState
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl

class PhoneGamesViewModel(
    private val getGamesWithPagingCase: GetPagingItemsCase<List<GameModel>>,
    private val searchGamesCase: SearchGamesCase
) : ViewModel() {

    /**
     * Starts in loading, so observers see a loading state before the first load started in init
     * returns.
     */
    private val _gamesListUiState =
        MutableStateFlow<ListUiState<GameModel>>(ListUiState.loading())
    val gamesListUiState: StateFlow<ListUiState<GameModel>> = _gamesListUiState.asStateFlow()

    /**
     * Guards the check of canPaging and the switch to paging together. A second NextPage that runs
     * while the first holds the lock sees the state the first one set.
     */
    private val stateMutex = Mutex()

    // Parent of the running list loads. A new first-page load replaces it, so older loads stop.
    private var loadsJob: Job = SupervisorJob(viewModelScope.coroutineContext[Job])

    init {
        // Starts loading the first page as soon as the ViewModel is created.
        dispatch(Actions.GetContent)
    }

    fun dispatch(actions: Actions) {
        Log.i(this::class.java.simpleName, "dispatch : ${actions::class.java.simpleName}")
        // Only these actions replace the job. NextPage and PreviewPage join the current one, so a
        // later first-page action also cancels a pending next page. For example, if NextPage is
        // loading and a Search arrives, the NextPage coroutine is cancelled and its page never
        // reaches the reducer.
        if (actions is Actions.GetContent || actions is Actions.Filtering || actions is Actions.Search) {
            loadsJob.cancel()
            // Its parent is the Job of viewModelScope, so clearing the ViewModel cancels it. Being
            // a supervisor, one failing load does not cancel the loads beside it.
            loadsJob = SupervisorJob(viewModelScope.coroutineContext[Job])
        }
        viewModelScope.launch(loadsJob) {
                when (actions) {
                    is Actions.Filtering -> {
                        filtering(actions.filter, actions.query)
                    }

                    is Actions.GetContent -> {
                        getContent()
                    }

                    is Actions.Search -> {
                        search(actions)
                    }

                    Actions.PreviewPage -> {
                        previewPage()
                    }

                    is Actions.NextPage -> {
                        nextPage(actions.query)
                    }
                }
        }
    }

    /** Loads the list again from its first page (PhoneGamesFragment). */
    fun getFirstPage() = dispatch(Actions.GetContent)

    /** Loads the next page of the list. */
    fun getNextPage() = dispatch(Actions.NextPage())

    /** Shows the games that [searchString] finds; [genre] is no filter of the content API's list. */
    fun search(searchString: String, genre: String?) = dispatch(Actions.Filtering(null, searchString))

    private suspend fun previewPage() {
    }

    private suspend fun nextPage(query: String? = null) {
        stateMutex.withLock {
            // Because withLock is inline, this return leaves nextPage itself, and the lock is
            // released on the way out.
            if (!_gamesListUiState.value.canPaging()) return
            reducer(Mutations.ShowPaging)
        }
        // The page is fetched after the lock is released, so the mutex is held only for the state
        // check and not during the load.
        val result = getGamesWithPagingCase.nextPage(query)
        // No result means there is nothing more to load
        result?.let { handle(it) }
    }

    private suspend fun getContent() {
        reducer(Mutations.ShowLoading)
        val result = getGamesWithPagingCase.firstPage()
        // With reset true, the new page replaces the list instead of being appended to it.
        handle(result, true)
    }

    private suspend fun filtering(filter: Filter?, query: String) {
        reducer(Mutations.ShowLoading)
        val result = getGamesWithPagingCase.firstPage(query)
        handle(result, true)
    }

    private suspend fun search(data: Actions.Search) {
        val query = data.query

        // No ShowLoading is posted here, so the current list stays on screen until the search
        // result replaces it.
        val result = getGamesWithPagingCase.firstPage(query)

        handle(result, true)
    }

    private fun reducer(mutations: Mutations) {
        Log.i(this::class.java.simpleName, "reducer : ${mutations::class.java.simpleName}")
        when (mutations) {
            is Mutations.ShowContent -> {

                // For example, with 20 items shown and a page of 20 arriving, reset false gives 40
                // items and reset true gives the 20 new ones.
                val list =
                    if (mutations.reset) mutations.items
                    else _gamesListUiState.value.get() + mutations.items

                _gamesListUiState.value = ListUiState.success(list)
            }

            is Mutations.ShowError -> _gamesListUiState.value =
                ListUiState.error(mutations.throwable)

            Mutations.ShowLoading -> _gamesListUiState.value = ListUiState.loading()
            Mutations.ShowPaging -> {
                // Paging keeps the current items, so the list stays visible while more are
                // loading.
                _gamesListUiState.value = ListUiState.paging(_gamesListUiState.value.get())
            }
        }
    }

    private fun handle(result: Result<List<GameModel>>, reset: Boolean = false) {
        result.onSuccess {
            reducer(Mutations.ShowContent(reset, it))
        }
        result.onFailure {
            // A load cancelled by a newer action can end here. It is dropped, so it neither logs
            // an error nor replaces the newer state.
            if (it is CancellationException) return
            Log.e(this::class.java.simpleName, it.stackTraceToString())
            reducer(Mutations.ShowError(it))
        }
    }

    sealed class Actions {
        data class Search(
            val query: String = "",
            val beforeLength: Int,
            val afterLength: Int
        ) :
            Actions()

        object GetContent : Actions()

        data class Filtering(val filter: Filter?, val query: String) : Actions()

        object PreviewPage : Actions()

        data class NextPage(val query: String? = null) : Actions()
    }

    sealed interface Mutations {

        object ShowLoading : Mutations

        object ShowPaging : Mutations

        data class ShowContent(
            val reset: Boolean = false,
            val items: List<GameModel>
        ) : Mutations

        data class ShowError(val throwable: Throwable) : Mutations
    }

    /**
     * create ignores modelClass and builds a new PhoneGamesViewModel from the same two case
     * instances on every call.
     */
    class Factory(
        private val getGamesWithPagingCase: GetGamesWithPagingCase,
        private val searchGamesCase: SearchGamesCase
    ) :
        ViewModelProvider.Factory {
        /** The cases as a screen builds them: the content API, the user's stored filter and user info. */
        constructor(context: Context) : this(
            GetGamesWithPagingCase(
                GamesRepository(MiviviaApi(context), GamesMapper()),
                FilterRepository(LocalDataBase.getInstance(context).filterDao()),
                UserInfoApiImpl(context)
            ),
            SearchGamesCase(
                GamesRepository(MiviviaApi(context), GamesMapper()),
                FilterRepository(LocalDataBase.getInstance(context).filterDao()),
                UserInfoApiImpl(context)
            )
        )

        /**
         * The cast is unchecked because a PhoneGamesViewModel is returned for whatever T the
         * caller asks for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PhoneGamesViewModel(
                getGamesWithPagingCase,
                searchGamesCase
            ) as T
        }
    }
}
