/*
 * Every state answers items(), so the screen can draw any of them the same way. Idle and Error
 * fall back to the empty default, while Content and Loading return the list they carry.
 */
package state

import ru.telvolin.mivivia_tv.ui.GameModel

/** The library screen: nothing yet, the games shown, a next page loading, or an error. */
sealed class LibraryState {
    /** The games on screen; none before the first load or after an error. */
    open fun items(): List<GameModel> = emptyList()

    /** Another page may be asked for only while content is shown (not during a load). */
    fun canRefresh(): Boolean = this is Content

    object Idle : LibraryState()

    data class Content(val items: List<GameModel>) : LibraryState() {
        override fun items(): List<GameModel> = items
    }

    /**
     * Loading carries the current rows, so they stay on screen while canRefresh() is false.
     */
    data class Loading(val items: List<GameModel>) : LibraryState() {
        override fun items(): List<GameModel> = items
    }

    data class Error(val throwable: Throwable) : LibraryState()
}
