package app.gamepad

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver as DataObserver
import androidx.recyclerview.widget.RecyclerViewUpdates

import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment
import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment
import ru.telvolin.mivivia_tv.phone.ui.library.PhoneLibraryFragment

/**
 * Kind 0 watches a paging adapter for its first insert. Kind 1 queues updates for a
 * RecyclerView. Kinds 2 to 4 scroll a fragment's list to the inserted start position.
 */
class RecyclerViewDataObserver(
    val kind: Int,
    val target: Any,
) : DataObserver() {
    /** The computers screen's observer (kind 2). */
    constructor(fragment: PhoneComputersFragment) : this(2, fragment)

    override fun onChanged() {
        when (kind) {
            1 -> {
                RecyclerViewUpdates.changed(target as RecyclerView)
            }

            else -> return
        }
    }

    override fun onItemRangeChanged(
        positionStart: Int,
        itemCount: Int,
        payload: Any?,
    ) {
        when (kind) {
            1 -> {
                // Empty ranges add no record; only the first queued record schedules an update
                // (the adapter helper's own queue).
                RecyclerViewUpdates.rangeChanged(target as RecyclerView, positionStart, itemCount, payload)
            }

            else -> return
        }
    }

    override fun onItemRangeInserted(
        positionStart: Int,
        itemCount: Int,
    ) {
        when (kind) {
            0 -> {
                val adapter = target as PagingDataAdapter<*, *>
                // The first items let a held-back state be restored.
                if (adapter.stateRestorationPolicy == RecyclerView.Adapter.StateRestorationPolicy.PREVENT) {
                    adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
                }
                // The observer unregisters itself, so this runs once per registration.
                adapter.unregisterAdapterDataObserver(this)
            }
            1 -> {
                RecyclerViewUpdates.rangeInserted(target as RecyclerView, positionStart, itemCount)
            }

            2 -> {
                val binding = (target as PhoneComputersFragment).binding
                binding.recyclerView.scrollToPosition(positionStart)
            }

            3 -> (target as PhoneGamesFragment).binding.recyclerView.scrollToPosition(positionStart)
            else -> (target as PhoneLibraryFragment).binding.recyclerView.scrollToPosition(positionStart)
        }
    }

    override fun onItemRangeMoved(
        fromPosition: Int,
        toPosition: Int,
        itemCount: Int,
    ) {
        when (kind) {
            1 -> {
                // A move to the same position queues nothing.
                RecyclerViewUpdates.rangeMoved(target as RecyclerView, fromPosition, toPosition)
            }

            else -> return
        }
    }

    override fun onItemRangeRemoved(
        positionStart: Int,
        itemCount: Int,
    ) {
        when (kind) {
            1 -> {
                RecyclerViewUpdates.rangeRemoved(target as RecyclerView, positionStart, itemCount)
            }

            else -> return
        }
    }

    override fun onStateRestorationPolicyChanged() {
        when (kind) {
            1 -> {
                // With a saved state pending, lays out once the adapter's policy lets it be
                // restored (PREVENT_WHEN_EMPTY: only when the adapter has items; PREVENT: never).
                RecyclerViewUpdates.restorationPolicyChanged(target as RecyclerView)
            }

            else -> return
        }
    }

    fun scheduleUpdate() {
        RecyclerViewUpdates.triggerUpdate(target as RecyclerView)
    }
}
