package games.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gamepad.Pager
import app.gamepad.PagingConfig
import app.gamepad.SuspendSessionAction
import app.gamepad.cachedIn
import app.nav.DispatchFunction0
import flow.FlowFactory
import flow.update
import java.math.BigDecimal
import kotlinx.coroutines.launch
import utils.ContextUtils
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.api.model.MiviviaGame
import ru.telvolin.mivivia_tv.ui.GameModel

class GamesViewModel(
  val gamesPagingSource: GamesPagingSource,
  val miviviaApi: MiviviaApi,
) : ViewModel() {

  // The factory hands gamesPagingSource to the pager for every load
  val games = ContextUtils.withTag(Pager(SuspendSessionAction(DispatchFunction0(14, this), null, 0), 1,
                                PagingConfig(32)).flow.cachedIn(viewModelScope), "Games")

  private val state = FlowFactory.create(PaymentSettingsEvent)

  /**
   * Collectors see the latest state value while viewModelScope is active.
   */
  val continueGames = ContextUtils
          .stateInScope(ContextUtils.withTag(state, "ContinuePlayGames"), viewModelScope)

  fun reduce(mutations: ConnectionGamepadBinding) {
    // Every mutation is logged before it is handled, including errors.
    Log.i("GamesViewModel", "Reducer -> $mutations")
    when(mutations) {
      is ShowError -> state.update { LoadError(mutations.error) }
      is LibraryUpdated -> viewModelScope.launch {
        // An empty library skips the network call and publishes an empty success list.
        if(mutations.items.isEmpty()) {
          state.update { LoadSuccess(emptyList()) }
        } else {
          // Any exception thrown by getGamesById becomes LoadError rather than escaping the
          // launched coroutine.
          runCatching {
            miviviaApi.getGamesById(mutations.items.map { it.id })
          }.onSuccess { data ->
            val list = data.map { game: MiviviaGame ->
              GameModel(
                      id = game.id,
                      name = game.name,
                      minPrice = BigDecimal.valueOf(game.min_price),
                      imageUrl = game.images.firstOrNull(),
                      isCloudSave = game.saves_online == "1",
                      metacriticScore = game.metacritic_score,
                      isHasGamepadSupport = "1" == game.gamepad
              )
            }
            // State is replaced only after every fetched game maps; a mapping failure also lands
            // in LoadError.
            state.update { LoadSuccess(list) }
          }.onFailure { error ->
            state.update { LoadError(error) }
          }
        }
      }
    }
  }
}
