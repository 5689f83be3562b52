package extensions

import android.support.v4.media.session.b_2
import androidx.fragment.app.Fragment
import servers.LastSelectedServerParams

/** True when the server last picked for the game runs it through the Steam launcher. */
fun Fragment.isSteam(): Boolean =
    b_2.I(this).get<LastSelectedServerParams>("global_last_selected_server_filters")
        ?.launcherType.equals("steam", ignoreCase = true)
