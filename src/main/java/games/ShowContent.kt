/*
 * Content result for reduce: reset true replaces the shown games, false appends items to them;
 * hashCode mixes both fields.
 */
package games

import ru.telvolin.mivivia_tv.ui.GameModel

data class ShowContent(
    val items: List<GameModel>,
    val reset: Boolean
) : ViewState {
    override fun hashCode(): Int {
        return reset.hashCode() * 31 + items.hashCode()
    }

    override fun toString(): String {
        return "ShowContent(reset=$reset, items=$items)"
    }
}
