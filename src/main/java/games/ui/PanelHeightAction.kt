/*
 * Records a finished panel animation on GamesFragment when invoked as a no-argument function.
 */
package games.ui

import ru.telvolin.mivivia_tv.television.games.GamesFragment

/**
 * Runs when the games grid's side panel has finished animating: [expanded] 1 after it opened,
 * 0 after it closed, so the grid knows which way the next focus change animates.
 */
class PanelHeightAction(private val fragment: GamesFragment, private val expanded: Int) : () -> Unit {
    override fun invoke() {
        // Only 1 means expanded; 0 or any other value stores false.
        fragment.panelExpanded = expanded == 1
    }
}
