/*
 * Successful-load action; toString labels it Success with the games.
 */
package games.ui

import ru.telvolin.mivivia_tv.ui.GameModel

data class LoadSuccess(val games: List<GameModel>) : Action {
    override fun toString(): String = "Success(games=$games)"
}
