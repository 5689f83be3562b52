package app.gamepad

import adapters.DataObserver
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.WeakHashMap
import lists.ObservedListAdapter
import viewsupport.ViewCompatStore

import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment
import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment
import ru.telvolin.mivivia_tv.phone.ui.library.PhoneLibraryFragment

/**
 * Kind 0 watches an ObservedListAdapter for its first insert. Kind 1 queues updates for a
 * RecyclerView. Kinds 2 to 4 call h0 with the inserted start position on a fragment's list.
 */
class RecyclerViewDataObserver(
    val kind: Int,
    val target: Any,
) : DataObserver() {
    override fun onChanged() {
        when (kind) {
            1 -> {
                val recyclerView = target as RecyclerView
                recyclerView.k(null)
                recyclerView.o0.structureChanged = true
                recyclerView.Z(true)
                if (!recyclerView.e.hasPendingUpdates()) {
                    recyclerView.requestLayout()
                }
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
                val recyclerView = target as RecyclerView
                recyclerView.k(null)
                val state = recyclerView.e
                // Empty ranges add no record. The op codes are 4 change, 1 insert, 2 remove and 8
                // move, and updateTypes ORs them together. For example, a change followed by a
                // remove gives 6.
                if (itemCount >= 1) {
                    val records = state.pendingUpdates as ArrayList<Any?>
                    records.add(state.obtainUpdate(payload, 4, positionStart, itemCount))
                    state.updateTypes = state.updateTypes or 4
                    // Only the first queued record schedules an update. For example, three inserts
                    // made before layout cause one scheduleUpdate call.
                    if (records.size == 1) {
                        scheduleUpdate()
                    }
                }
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
                val adapter = target as ObservedListAdapter
                ObservedListAdapter.handleFirstInsert(adapter)
                // The observer unregisters itself, so handleFirstInsert runs once per
                // registration.
                adapter.observable.unregisterObserver(this)
            }
            1 -> {
                val recyclerView = target as RecyclerView
                recyclerView.k(null)
                val state = recyclerView.e
                if (itemCount >= 1) {
                    val records = state.pendingUpdates as ArrayList<Any?>
                    records.add(state.obtainUpdate(null, 1, positionStart, itemCount))
                    state.updateTypes = state.updateTypes or 1
                    if (records.size == 1) {
                        scheduleUpdate()
                    }
                }
            }

            2 -> {
                val binding = (target as PhoneComputersFragment).binding
                binding.recyclerView.h0(positionStart)
            }

            3 -> (target as PhoneGamesFragment).requireBinding().recyclerView.h0(positionStart)
            else -> (target as PhoneLibraryFragment).requireBinding().recyclerView.h0(positionStart)
        }
    }

    override fun onItemRangeMoved(
        fromPosition: Int,
        toPosition: Int,
    ) {
        when (kind) {
            1 -> {
                val recyclerView = target as RecyclerView
                recyclerView.k(null)
                val state = recyclerView.e
                // A move to the same position queues nothing. For moves, the count slot holds
                // toPosition.
                if (fromPosition != toPosition) {
                    val records = state.pendingUpdates as ArrayList<Any?>
                    records.add(state.obtainUpdate(null, 8, fromPosition, toPosition))
                    state.updateTypes = state.updateTypes or 8
                    if (records.size == 1) {
                        scheduleUpdate()
                    }
                }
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
                val recyclerView = target as RecyclerView
                recyclerView.k(null)
                val state = recyclerView.e
                if (itemCount >= 1) {
                    val records = state.pendingUpdates as ArrayList<Any?>
                    records.add(state.obtainUpdate(null, 2, positionStart, itemCount))
                    state.updateTypes = state.updateTypes or 2
                    if (records.size == 1) {
                        scheduleUpdate()
                    }
                }
            }

            else -> return
        }
    }

    override fun onStateRestorationPolicyChanged() {
        when (kind) {
            1 -> {
                val recyclerView = target as RecyclerView
                // Ordinal 1 lays out only when the adapter has items, ordinal 2 never does, and
                // any other ordinal always does.
                if (recyclerView.d == null) {
                    return
                }
                val adapter = recyclerView.m ?: return
                val shouldLayout =
                    when (adapter.restorationPolicy.ordinal) {
                        1 -> adapter.itemCount() > 0
                        2 -> false
                        else -> true
                    }
                if (shouldLayout) {
                    recyclerView.requestLayout()
                }
            }

            else -> return
        }
    }

    fun scheduleUpdate() {
        val recyclerView = target as RecyclerView
        if (RecyclerView.M0 && recyclerView.B && recyclerView.A) {
            val map: WeakHashMap<*, *> = ViewCompatStore.views
            recyclerView.postOnAnimation(recyclerView.i_2)
        } else {
            recyclerView.I = true
            recyclerView.requestLayout()
        }
    }
}
