/*
 * Acts as the games-list click callback: it stores the clicked GameModel under
 * "global_last_opened_game" on the object b_2.H returns, then passes the fragment and the
 * games-to-servers action to b_2.Q.
 */
package games.ui

import androidx.navigation.ActionOnlyNavDirections
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.television.games.GamesFragment
import ru.telvolin.mivivia_tv.ui.GameModel

class GameClickHandler(
    private val fragment: GamesFragment,
    val mode: Int
) : (GameModel?) -> Unit {
    override fun invoke(game: GameModel?) {
        val globalState = android.support.v4.media.session.b_2.H(fragment.requireContext())
        // The game!! assertion throws NullPointerException for a null game, so callers must pass a
        // non-null model.
        globalState.set("global_last_opened_game", game!!)

        android.support.v4.media.session.b_2.Q(
            fragment,
            ActionOnlyNavDirections(R.id.action_gamesGridFragment_to_serversFragment),
            null
        )
    }
}
