/*
 * Feeds Paging with games from MiviviaApi, keeping only those that support a gamepad. Keys are
 * page numbers starting at 1. load fetches page key (1 when absent) and links page key−1 and
 * key+1. getRefreshKey works out the page near the anchor position to reload from.
 */
package games.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.session.GameModelCreator
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.ui.GameModel

class GamesPagingSource(
    val miviviaApi: MiviviaApi
) : PagingSource<Int, GameModel>() {

    override fun getRefreshKey(state: PagingState<Int, GameModel>): Int? {
        val anchorPosition = state.anchorPosition
        if (anchorPosition != null) {
            val closestPage = state.closestPageToPosition(anchorPosition)
            val prevKey = closestPage?.prevKey
            if (prevKey != null) {
                // For example, if the closest page's prevKey is 2, that page is 3, and refresh
                // reloads it.
                return prevKey + 1
            } else {
                val closestPage2 = state.closestPageToPosition(anchorPosition)
                val nextKey = closestPage2?.nextKey
                if (nextKey != null) {
                    return nextKey - 1
                }
            }
        }
        return null
    }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, GameModel> = try {
        val nextPage = params.key ?: 1
        val prevKey = if (nextPage > 1) nextPage - 1 else null

        val result = miviviaApi.getGamesInfo(
            search = null,
            page = nextPage,
            pageSize = params.loadSize
        )
        // Only an empty response ends paging, and filtering happens afterwards, so a page may hold
        // fewer than loadSize games, or none, and still have a next key.
        val nextKey = if (result.isNotEmpty()) nextPage + 1 else null
        val arraySupportedGames = result.map { GameModelCreator.toGameModel(it) }.filter { it.supportGamepad }
        LoadResult.Page(
            data = arraySupportedGames,
            prevKey = prevKey,
            nextKey = nextKey
        )
    } catch (e: Exception) {
        // Any exception from the request or the mapping is returned as LoadResult.Error and is not
        // thrown.
        LoadResult.Error(e)
    }
}
