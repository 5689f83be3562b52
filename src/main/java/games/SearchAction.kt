/*
 * Search action; GamesViewModel.searchGames reads only the query, while both lengths appear solely
 * in toString.
 */
package games

import app.gamepad3.FragmentExtensionsKt

data class SearchAction(
    val query: String,
    val beforeLength: Int,
    val afterLength: Int
) : FragmentExtensionsKt(19) {
    override fun toString(): String {
        return "Search(query=$query, beforeLength=$beforeLength, afterLength=$afterLength)"
    }
}
