/*
 * One function class with two behaviours chosen by kind: kind 0 filters file events for one file,
 * and any other kind rewrites combined paging load states.
 */
package datastore

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import java.io.File
import kotlinx.coroutines.channels.SendChannel
import paging.LoadKind

/**
 * [kind] 0: a [DirectoryWatcher] callback; a change of the file [first] (or of an unnamed file)
 * sends a signal to the channel [second]. Kind 2: the load-states update after pages were dropped
 * at the [first] end: that end is idle again and not at its end.
 */
class StoreCallbackLambda(private val first: Any?, private val second: Any?, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Only the file name is compared. When watching /data/store.pb, an event for store.pb
            // signals and one for other.pb does not. trySend never suspends, and its result is
            // ignored.
            if (p1 == null || p1 == (first as File).name) {
                (second as SendChannel<Unit>).trySend(Unit)
            }
            Unit
        }
        else -> {
            val current = p1 as CombinedLoadStates?
            if (current == null) null else {
                // NotLoading(false) means idle, with the end of pagination not reached.
                val idle = LoadState.NotLoading(false)
                val source = drop(current.source, first as LoadKind, idle)
                val mediator = current.mediator?.let { drop(it, first, idle) }
                // The top-level states mirror the mediator's when there is one, and the source's
                // otherwise.
                val shown = mediator ?: source
                CombinedLoadStates(shown.refresh, shown.prepend, shown.append, source, mediator)
            }
        }
    }

    private fun drop(states: LoadStates, side: LoadKind, idle: LoadState): LoadStates = when (side) {
        LoadKind.PREPEND -> states.copy(prepend = idle)
        LoadKind.APPEND -> states.copy(append = idle)
        LoadKind.REFRESH -> states.copy(refresh = idle)
    }
}
