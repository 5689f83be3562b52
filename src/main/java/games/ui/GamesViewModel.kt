/*
 * Backs a games screen with a paged GameModel list, cached in the ViewModel scope, and a state
 * flow of load results. handle reduces view events into that state: errors are stored as given,
 * and a library update fetches the games by id from MiviviaApi and stores them as GameModel.
 * continueGames shares that state over the ViewModel scope.
 */
package games.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import app.nav.DispatchFunction0
import flow.FlowFactory
import flow.update
import java.math.BigDecimal
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.share.utils.logged
import ru.telvolin.mivivia.share.utils.shareInDefault
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.api.model.MiviviaGame
import ru.telvolin.mivivia_tv.ui.GameModel

class GamesViewModel(
  val pagingSource: GamesPagingSource,
  val miviviaApi: MiviviaApi,
) : ViewModel() {

  // The factory hands pagingSource to the pager until it is invalidated, then a new GamesPagingSource
  @Suppress("UNCHECKED_CAST")
  val games = Pager(PagingConfig(32), 1,
                    DispatchFunction0(14, this) as () -> PagingSource<Int, GameModel>).flow.cachedIn(viewModelScope).logged("Games")

  /**
   * Holds the latest Action, starting as PaymentSettingsEvent, and each update replaces it.
   */
  private val state = FlowFactory.create<Action>(PaymentSettingsEvent)

  val continueGames = state.logged("ContinuePlayGames").shareInDefault(viewModelScope)

  fun handle(mutations: ViewEvent) {
    Log.i("GamesViewModel", "Reducer -> $mutations")
    when(mutations) {
      is ShowError -> state.update { LoadError(mutations.error) }
      is LibraryUpdated -> viewModelScope.launch {
        // An empty library skips the network call and yields LoadSuccess with no games.
        if(mutations.items.isEmpty()) {
          state.update { LoadSuccess(emptyList()) }
        } else {
          // A failure in the fetch or in mapping any game ends as LoadError rather than escaping
          // the coroutine.
          runCatching {
            miviviaApi.getGamesById(mutations.items.map { it.id })
          }.mapCatching { data ->
            val list = data.map { game: MiviviaGame ->
              GameModel(
                      id = game.id,
                      name = game.name,
                      price = BigDecimal.valueOf(game.min_price.toDouble()),
                      imageUrl = game.images.firstOrNull(),
                      savesOnline = game.saves_online == "1",
                      metacritic_score = game.metacritic_score,
                      supportGamepad = "1" == game.gamepad
              )
            }
            // Stored only after every game maps; savesOnline and supportGamepad are true only for
            // the string "1", so "0" gives false.
            state.update { LoadSuccess(list) }
          }.onFailure { error ->
            state.update { LoadError(error) }
          }
        }
      }
    }
  }
}
