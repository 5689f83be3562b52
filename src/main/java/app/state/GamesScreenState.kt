/*
 * A closed set of games-screen states. Content and pagination carry the shown list, while loading
 * and error carry none, and only the content state allows another page request.
 */
package app.state

import ru.telvolin.mivivia_tv.ui.GameModel

/** The games list screen: loading, the games shown, a next page loading, or an error. */
sealed class GamesScreenState {
    /** The games on screen; none while loading or after an error. */
    open fun games(): List<GameModel> = emptyList()

    /** Another page may be asked for only while content is shown (not during a load). */
    fun canLoadMore(): Boolean = this is GamesContent
}

object GamesLoading : GamesScreenState()

data class GamesContent(val items: List<GameModel>) : GamesScreenState() {
    override fun games(): List<GameModel> = items
}

/**
 * The already-shown items stay visible while the next page loads, but canLoadMore returns false in
 * this state.
 */
data class GamesPagination(val items: List<GameModel>) : GamesScreenState() {
    override fun games(): List<GameModel> = items
}

/**
 * Carries only the failure, so games() falls back to the empty list.
 */
data class GamesError(val throwable: Throwable) : GamesScreenState()
