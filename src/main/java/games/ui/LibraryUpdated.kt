/*
 * View event carrying the full list of games to show.
 */
package games.ui

import ru.telvolin.mivivia_tv.ui.GameModel

data class LibraryUpdated(val items: List<GameModel>) : ViewEvent
