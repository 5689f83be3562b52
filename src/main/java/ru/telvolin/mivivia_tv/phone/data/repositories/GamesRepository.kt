/*
 * Loads pages of games and the user's library from the API on a background dispatcher and maps
 * them to GameModel lists. getGames and getLibrary request one item beyond PAGE_SIZE, record in
 * haveNext whether another page exists, and return at most PAGE_SIZE items. getGamesFlow emits one
 * page without touching haveNext. Both paged methods write the same haveNext, so it reflects
 * whichever call finished last.
 */
package ru.telvolin.mivivia_tv.phone.data.repositories

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.ui.GameModel

class GamesRepository(
    private val api: MiviviaApi,
    private val mapper: GamesMapper,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Starts true before any load.
     */
    var haveNext : Boolean = true
    fun getGamesFlow(
        search: String? = null,
        page: Int? = 1,
        priceMin: Int? = null,
        priceMax: Int? = null,
        haveSave: Boolean? = null,
        haveSteam: Boolean? = null
    ): Flow<List<GameModel>> {
        return flow {
            // Asks for exactly PAGE_SIZE items, so this path cannot tell whether more pages exist.
            emit(mapper.dataFromList(api.getGamesInfo(search, page, PAGE_SIZE, priceMin, priceMax, haveSave, haveSteam)))
        }.flowOn(dispatcher)
    }

    suspend fun getGames(
        search: String? = null,
        page: Int?,
        priceMin: Int? = null,
        priceMax: Int? = null,
        haveSave: Boolean? = null,
        haveSteam: Boolean? = null
    ): List<GameModel> = withContext(dispatcher) {
        // One extra item is requested to find out whether a next page exists
        val response = api.getGamesInfo(
            search,
            page,
            (PAGE_SIZE+1),
            priceMin,
            priceMax,
            haveSave,
            haveSteam
        )

        // With PAGE_SIZE 96, a response of 97 items gives true; 96 or fewer gives false.
        this@GamesRepository.haveNext = if (response.size > PAGE_SIZE) {
            true
        } else {
            false
        }

        // Drops the probe item: 97 results give subList(0, 96), 40 give all 40, and an empty
        // response gives an empty list.
        mapper.dataFromList(response.toMutableList()
            .subList(0, if(response.size > PAGE_SIZE) PAGE_SIZE else response.size))
    }

    suspend fun getLibrary(
        search: String? = null, page: Int?
    ): List<GameModel> = withContext(dispatcher) {
        // One extra item is requested to find out whether a next page exists
        val response = api.getLibrary(search, page, (PAGE_SIZE+1))
        this@GamesRepository.haveNext = if (response.size > PAGE_SIZE) {
            true
        } else {
            false
        }
        mapper.dataFromList(response.toMutableList()
            .subList(0, if(response.size > PAGE_SIZE) PAGE_SIZE else response.size))
    }

    companion object {
        /**
         * The paged methods request 97 items.
         */
        const val PAGE_SIZE = 96
    }
}
