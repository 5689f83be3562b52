/*
 * Creates the view model for one of two screens, fixed by which public constructor is used.
 * GamesLoader with AppUtils gives kind 0 and a GamesViewModel, while AllGamesLoader with
 * FilterRepository gives kind 1 and a LibraryViewModel.
 */
package games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.games.AllGamesLoader
import app.games.BaseLoader
import app.games.GamesLoader
import app.library.viewmodel.LibraryViewModel
import ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
import app.support.AppUtils

class GamesViewModelFactory private constructor(private val kind: Int) : ViewModelProvider.Factory {

    constructor(
        getGamesWithPagingCase: GamesLoader,
        searchGamesCase: AppUtils
    ) : this(0) {
        useCase = getGamesWithPagingCase
        searchGamesCase1 = searchGamesCase
    }

    constructor(getLibraryWithPagingCase: AllGamesLoader,
                searchGamesCase: FilterRepository
    ) : this(1) {
        useCase = getLibraryWithPagingCase
        searchGamesCase2 = searchGamesCase
    }

    /**
     * Each constructor sets only the use case and its matching search field; create reads just
     * that pair, so the other lateinit field stays unset.
     */
    private lateinit var useCase : BaseLoader
    private lateinit var searchGamesCase1: AppUtils
    private lateinit var searchGamesCase2: FilterRepository

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested modelClass is not consulted; kind alone picks the class.
        return when(kind) {
            0 ->
                GamesViewModel(
                    getGamesWithPagingCase = this.useCase as GamesLoader,
                    searchGamesCase = this.searchGamesCase1
                )
            else ->
                LibraryViewModel(
                    getLibraryWithPagingCase = this.useCase as AllGamesLoader,
                    searchGamesCase = this.searchGamesCase2
                )
        } as T
    }
}
