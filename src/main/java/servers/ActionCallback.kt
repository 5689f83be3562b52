/*
 * A no-argument function object that records on the servers fragment whether its side panel is
 * open.
 */
package servers

import ru.telvolin.mivivia_tv.television.servers.ServersFragment

/**
 * Runs when the servers screen's side panel has finished animating: [expanded] 1 after it opened,
 * 0 after it closed, so the next focus change animates the other way.
 */
class ActionCallback(private val fragment: ServersFragment, private val expanded: Int) : () -> Unit {
    override fun invoke() {
        // Any value other than 1 counts as closed.
        fragment.panelExpanded = expanded == 1
    }
}
