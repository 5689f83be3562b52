/*
 * Implements a one-argument callback whose branch is fixed at construction by kind. Kind 0 sets
 * the cancel button of the fragment's search view to GONE. Any other kind treats the argument as a
 * GameModel, stores it under "global_last_opened_game" and passes a ComputersNavAction built from
 * it to b_2.Q along with the fragment.
 */
package app.library.viewmodel

import android.support.v4.media.session.b_2
import android.view.View
import games.ComputersNavAction
import ru.telvolin.design.Search
import ru.telvolin.mivivia_tv.phone.ui.library.PhoneLibraryFragment
import ru.telvolin.mivivia_tv.ui.GameModel

/**
 * Callbacks used by PhoneLibraryFragment; [kind] selects which one runs.
 */
class PhoneLibraryCallback(val fragment: PhoneLibraryFragment, val kind: Int) :
    Function1<Any, Unit> {

    override fun invoke(arg: Any) {
        when (kind) {
            KIND_HIDE_SEARCH -> {
                arg as Boolean
                (fragment.binding.search as Search).cancelButton.visibility = View.GONE
            }

            else -> { // open the selected game
                // The cast runs first, so an argument that is not a GameModel throws
                // ClassCastException before anything is stored.
                arg as GameModel
                b_2.H(fragment.requireContext())
                    .put(key = "global_last_opened_game", value = arg, isPrivate = true)
                b_2.Q(fragment, ComputersNavAction(arg), null)
            }
        }
    }

    companion object {
        @JvmStatic
        @Suppress("ConstPropertyName")
        val KIND_HIDE_SEARCH = 0
    }
}
