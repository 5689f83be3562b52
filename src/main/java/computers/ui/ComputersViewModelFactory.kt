/*
 * Builds the view model for the computers screen from four constructor-supplied dependencies.
 */
package computers.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.b0_2
import app.games.FilteredGamesLoader
import filters.FilterRepository
import ru.telvolin.mivivia.api.MiviviaApi

class ComputersViewModelFactory(
    private val getPagingItemsCase: FilteredGamesLoader,
    private val miviviaApi: MiviviaApi,
    private val filterRepository: FilterRepository,
    private val computersRepository: b0_2
) : ViewModelProvider.Factory {

    /**
     * Every call returns a new OrderViewModel whatever modelClass is, cast unchecked to the
     * caller's T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OrderViewModel(getPagingItemsCase, miviviaApi, filterRepository, computersRepository) as T
    }
}
