/*
 * Runs loadActiveSession each time the fragment reaches RESUMED, cancelling it whenever the
 * fragment drops below that state.
 */
package ui.sessions.host

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ru.telvolin.mivivia_tv.phone.ui.sessions.SessionsFragment

suspend fun SessionsFragment.sessionsLoadCoroutine() {
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        loadActiveSession()
    }
}
