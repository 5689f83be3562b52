/*
 * Handles clicks on a LogoutFragment view by leading to the games grid. Number 0 navigates to the
 * gamesGridFragment destination id on what b_2.A returns for the fragment. Any other number
 * launches OpenGamesGridAction as a coroutine block on what u0_2.e returns for the view lifecycle
 * owner.
 */
package app.sessions.nav

import actions.OpenGamesGridAction
import android.view.View
import androidx.lifecycle.u0_2
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.LogoutFragment

class NavigationClickListener constructor(
    val t1: LogoutFragment, val number: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (number) {
            0 -> {
                // The view is made unclickable first, so a repeated tap cannot trigger the move
                // twice; nothing here makes it clickable again.
                v.isClickable = false
                android.support.v4.media.session.b_2.A(t1).navigate(R.id.gamesGridFragment, null, null)
            }

            else -> {
                v.isClickable = false
                val viewLifecycleOwner = t1.viewLifecycleOwner
                u0_2.e(viewLifecycleOwner).launch(block = OpenGamesGridAction(t1, null, 23))
            }
        }
    }
}
