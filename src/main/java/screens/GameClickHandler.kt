/*
 * A function object over GameModel, so it can be handed to anything that expects a (GameModel) ->
 * Unit callback.
 */
package screens

import android.support.v4.media.session.b_2
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.ui.GameModel

/**
 * A tap on a game found by the search screen: the game becomes the last opened one and its
 * servers screen opens.
 */
class GameClickHandler(private val fragment: Fragment, val mode: Int) : (GameModel) -> Unit {
    override fun invoke(game: GameModel) {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // must run while it is attached.
        b_2.H(fragment.requireContext()).set("global_last_opened_game", game)
        b_2.Q(fragment, ActionOnlyNavDirections(R.id.action_gamesSearchFragment_to_serversFragment), null)
    }
}
