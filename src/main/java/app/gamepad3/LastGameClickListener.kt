/*
 * Records a clicked game: it stores the non-null GameModel under "global_last_opened_game" through
 * b_2.H with the fragment's context, checks that the context is an IMenuOwner, and puts the game
 * into a new Bundle.
 */
package app.gamepad3

import android.os.Bundle
import android.support.v4.media.session.b_2
import ru.telvolin.mivivia_tv.television.GamesSearchFragment
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.mivivia_tv.ui.IMenuOwner

/**
 * Called as a function with the clicked game; each branch, including any mode other than 0 or 1,
 * runs the same steps.
 */
internal class LastGameClickListener(fragment: GamesSearchFragment, mode: Int): (GameModel?) -> Unit {
    private val fragment = fragment
    private val mode = mode
    override operator fun invoke(game: GameModel?) {
        when (mode) {
            0 -> {
                // A null game throws NullPointerException here before anything is stored, and
                // requireContext throws if the fragment is not attached.
                b_2.H(fragment.requireContext()).set("global_last_opened_game", game!!)
                // контекст обязан реализовывать IMenuOwner
                fragment.requireContext() as IMenuOwner
                Bundle().putParcelable("ru.telvolin.mivivia.bundle.gameModel", game)
            }
            1 -> {
                b_2.H(fragment.requireContext()).set("global_last_opened_game", game!!)
                // контекст обязан реализовывать IMenuOwner
                fragment.requireContext() as IMenuOwner
                Bundle().putParcelable("ru.telvolin.mivivia.bundle.gameModel", game)
            }
            else -> {
                b_2.H(fragment.requireContext()).set("global_last_opened_game", game!!)
                // контекст обязан реализовывать IMenuOwner
                fragment.requireContext() as IMenuOwner
                Bundle().putParcelable("ru.telvolin.mivivia.bundle.gameModel", game)
            }
        }

    }

}
