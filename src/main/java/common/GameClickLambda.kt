/*
 * The clicked value is cast to GameModel, so any other type throws ClassCastException before
 * anything is stored. The game is set under GLOBAL_LAST_OPENED_GAME first, and only then is the
 * servers direction passed on. The id argument is not kept.
 */
package common

import android.support.v4.media.session.b_2
import androidx.fragment.app.Fragment
import ru.telvolin.mivivia.share.services.GlobalSaveStateHandle
import ru.telvolin.mivivia_tv.television.GamesSearchFragmentDirections
import ru.telvolin.mivivia_tv.ui.GameModel

/** A click on a game of the search screen [fragment]: the game becomes the opened one and its servers open. */
class GameClickLambda(private val fragment: Fragment, @Suppress("UNUSED_PARAMETER") id: Int) : (Any?) -> Unit {
    override fun invoke(game: Any?) {
        b_2.I(fragment).set(GlobalSaveStateHandle.GLOBAL_LAST_OPENED_GAME, game as GameModel)
        b_2.Q(fragment, GamesSearchFragmentDirections.actionGamesSearchFragmentToServersFragment(), null)
    }
}
