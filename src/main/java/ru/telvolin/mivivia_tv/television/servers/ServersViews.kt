/*
 * Renames fields of the servers screen's binding through getters, picks the focus target from the
 * picked-servers adapter's item count, and switches the screen to its empty state. All of them
 * read the fragment's _binding on each access; the focus check treats a missing binding or adapter
 * as zero items, which sends focus to the grid.
 */
package ru.telvolin.mivivia_tv.television.servers

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.databinding.FragmentServersBinding

/*
 * The servers screen under the names that v_2's server-state step (kind 18) uses: its binding
 * (null once the view is gone), the grid of all servers, the row of picked servers and their
 * titles.
 */
internal val ServersFragment.binding: FragmentServersBinding? get() = _binding

internal val FragmentServersBinding.regionGrid: VerticalGridView get() = serversGrid

internal val FragmentServersBinding.serverList: RecyclerView get() = autoServersGrid

internal val FragmentServersBinding.headerText: TextView get() = autoServersTittle

internal val FragmentServersBinding.footerText: TextView get() = serversTittle

/** Focus goes to the row of picked servers while it holds any, else to the grid of all servers. */
internal val ServersFragment.focusList: Boolean
    get() = (_binding?.autoServersGrid?.adapter?.itemCount ?: 0) > 0

/** No server can be offered: the lists and the row's title are hidden and the grid's title says so. */
internal fun ServersFragment.showNoServers() {
    // With no binding the block is skipped, so calling this after the view is gone does nothing.
    _binding?.apply {
        serversGrid.isVisible = false
        autoServersGrid.isVisible = false
        autoServersTittle.isVisible = false
        serversTittle.setText(R.string.no_servers)
    }
}
