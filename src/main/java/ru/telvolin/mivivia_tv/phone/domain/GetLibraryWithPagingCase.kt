/*
 * Fetches the game library from the repository, either as a search or page by page through
 * firstPage/nextPage, and wraps results and exceptions in Result.
 */
package ru.telvolin.mivivia_tv.phone.domain

import kotlinx.coroutines.withContext
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesRepository
import ru.telvolin.mivivia_tv.ui.GameModel

class GetLibraryWithPagingCase(private val gamesRepository: GamesRepository) : GetPagingItemsCase<List<GameModel>>() {

    suspend operator fun invoke(search: String? = null): Result<List<GameModel>> = withContext(dispatcher) {
        // A non-null search clears page, so a later nextPage returns null instead of paging past
        // search results.
        if(search != null)
            page = null
        try {
            return@withContext Result.success(gamesRepository.getLibrary(search, page))
        } catch (exception: Exception) {
            return@withContext Result.failure(exception)
        }
    }

    override fun haveNext(): Boolean {
        return gamesRepository.haveNext
    }

    override suspend fun get(query: String?): Result<List<GameModel>> {
        return withContext(dispatcher){
            try {
                // The query argument is ignored here, so library pages are always fetched without
                // a search term.
                return@withContext Result.success(gamesRepository.getLibrary(search = null, page))
            } catch (exception: Exception) {
                return@withContext Result.failure(exception)
            }
        }
    }

}
