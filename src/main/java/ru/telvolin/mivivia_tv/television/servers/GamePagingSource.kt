/*
 * Loads games page by page from the API for Paging 3, optionally filtered by a search string. Each
 * page becomes GameModel items, and the previous and next keys are derived from the current page
 * number.
 */
package ru.telvolin.mivivia_tv.television.servers

import androidx.paging.PagingSource
import androidx.paging.PagingState

import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.ui.GameModel

/**
 * Pages start at key 1. The key goes to the API as the page, and loadSize as its size.
 */
class GamePagingSource(
    private val miviviaApi: MiviviaApi,
    private val search: String?,
    private val isYandexTv: Boolean,
) : PagingSource<Int, GameModel>() {

    /**
     * Takes the page nearest the anchor and steps from its neighbour key: a page with prevKey 2
     * gives 3, and a first page with only nextKey 2 gives 1. A null anchor returns null, so the
     * refresh starts from the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, GameModel>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GameModel> {
        val key = params.key ?: 1

        // Page 1 has no previous key, so loading stops at the start.
        val prevKey = if (key > 1) key - 1 else null

        return try {
            val response =
                miviviaApi.getGamesInfo(
                    search = search,
                    page = key,
                    pageSize = params.loadSize
                )
            // An empty response ends paging: key 3 with results gives nextKey 4, without them
            // null.
            val nextKey = if (response.isNotEmpty()) {
                key + 1
            } else {
                null
            }
            LoadResult.Page(
                data = response.map { GameModel.fromUiGame(it) },
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (exception: Exception) {
            // Any failure, including a network error, becomes an Error result that the pager
            // shows; nothing is rethrown.
            LoadResult.Error(exception)
        }
    }
}
