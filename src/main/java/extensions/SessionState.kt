package extensions

import android.support.v4.media.session.b_2
import androidx.fragment.app.Fragment
import ru.telvolin.mivivia_tv.ui.GameModel
import servers.LastSelectedServerParams

/** The game a session is for and the server last picked for it, as the global state holds them. */
class SessionState(val game: GameModel?, val lastSelectedServerParams: LastSelectedServerParams?)

/** This screen's view of the session being set up (read from the global state each time). */
val Fragment.sessionState: SessionState
    get() = b_2.I(this).let { state ->
        SessionState(
            state.get<GameModel>("global_last_opened_game"),
            state.get<LastSelectedServerParams>("global_last_selected_server_filters"),
        )
    }
