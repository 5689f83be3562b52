/*
 * Chooses what the computers screen listens to by tab index: 0 collects server states, 1 forwards
 * shared table values, and any other index collects order states.
 */
package computers.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment

internal suspend fun CoroutineScope.observeState(
        currentTab: Int,
        fragment: PhoneComputersFragment
    ) {
        when (currentTab) {
            0 -> {
                val collector = ComputersEventCollector(fragment)
                fragment.orderViewModel().serversStateFlow.collect(collector)
            }
            1 -> {
                // collectLatest cancels an unfinished onSharedStateChanged when a newer value
                // arrives, unlike the plain collect used by the other tabs.
                fragment.observedTable.value.flow.collectLatest { fragment.onSharedStateChanged(it) }
            }
            else -> {
                val collector = ComputersEventCollector(fragment)
                fragment.orderViewModel().orderStateFlow.collect(collector)
            }
        }
    }
