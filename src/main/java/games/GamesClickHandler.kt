/*
 * Callback for the phone games screen whose behavior is fixed by kind at construction. Kind 0
 * finishes the activity's task affinity when b_2.A(fragment).g() returns false, and kind 1 records
 * and opens a game. Any other kind hides the search cancel button.
 */
package games

import android.support.v4.media.session.b_2
import android.view.View
import ru.telvolin.design.Search
import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment
import ru.telvolin.mivivia_tv.ui.GameModel

class GamesClickHandler(
    private val fragment: PhoneGamesFragment,
    private val kind : Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(kind) {
            //Back press: go back or leave the app
            0 -> {
                if (!b_2.A(fragment).g()) fragment.requireActivity()
                    .finishAffinity()
            }
            //OpenGame
            1 -> {
                // The value must be a GameModel; it goes with the key "global_last_opened_game"
                // and true to b_2.H(...).g before a ComputersNavAction holding it is passed to
                // b_2.Q.
                value as GameModel
                b_2.H(fragment.requireContext()).g(
                    "global_last_opened_game",
                    value,
                    true
                )
                b_2.Q(
                    fragment,
                    ComputersNavAction(
                        value
                    ),
                    null
                )
            }
            //Disable Cancel
            else -> {
                value as Boolean
                    (fragment.binding.search as Search)
                        .cancelButton
                        .visibility = View.GONE
            }
        }
    }
}
