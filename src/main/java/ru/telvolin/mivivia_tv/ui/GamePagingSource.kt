/*
 * Loads pages of games from MiviviaApi for the Paging library, filtered by the optional search
 * text, and converts each entry with GameModel.fromUiGame. Paging starts at page 1, and
 * getRefreshKey reloads around the user's position from the neighbouring page keys.
 */
package ru.telvolin.mivivia_tv.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState

import ru.telvolin.mivivia.api.MiviviaApi

class GamePagingSource(
    private val miviviaApi: MiviviaApi,
    private val search: String?,
    private val isYandexTv: Boolean,
    private val onError: (Throwable) -> Unit,
) : PagingSource<Int, GameModel>() {

    override fun getRefreshKey(state: PagingState<Int, GameModel>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GameModel> {
        val page = params.key ?: 1
        val prevKey = if (page > 1) page - 1 else null

        return try {
            val result = miviviaApi.getGamesInfo(search, page, params.loadSize)
            // An empty page stops further loads by leaving nextKey null.
            val nextKey = if (result.isNotEmpty()) page + 1 else null
            val list = result.map { GameModel.fromUiGame(it) }

            LoadResult.Page(list, prevKey, nextKey)
        } catch (e: Exception) {
            // The caught exception goes to onError and is also returned as the error result.
            onError(e)
            return LoadResult.Error(e)
        }
    }
}
