/*
 * Loads games for the current user through two suspend entry points, get and invoke, both running
 * on the inherited dispatcher. Each fetches the user's info, loads that user's saved filter by
 * name, and passes the query, the inherited page and the filter's price and flag fields to the
 * games repository, returning the outcome as a Result.
 */
package ru.telvolin.mivivia_tv.phone.domain

import kotlinx.coroutines.withContext
import ru.telvolin.mivivia_tv.phone.data.models.Filter
import ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesRepository
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.remoteplay.authentification.api.services.UserInfoApi

class GetGamesWithPagingCase(
    private val gamesRepository: GamesRepository,
    private val filterRepository: FilterRepository,
    private val userInfoApi: UserInfoApi
) : GetPagingItemsCase<List<GameModel>>() {

    /**
     * Reads the repository's flag; this class keeps no page count of its own.
     */
    override fun haveNext(): Boolean {
        return gamesRepository.haveNext
    }

    override suspend fun get(query: String?): Result<List<GameModel>> = withContext(dispatcher) {
        try {
            // getOrThrow turns a failed user lookup into an exception, which the catch wraps as
            // Result.failure; a null name throws at the !! too.
            val info = userInfoApi.getUserInfo().getOrThrow()
            val filter = filterRepository.get(info.name!!)
            val list = gamesRepository.getGames(
                query,
                page,
                filter.priceFrom,
                filter.priceTo,
                filter.haveSave,
                filter.haveSteam
            )
            // Nothing found on the first page: reset the user's filter to defaults
            if (list.isEmpty() && page == 1)
                filterRepository.insert(Filter(info.name!!))
            Result.success(list)
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }

    suspend operator fun invoke(query: String? = null): Result<List<GameModel>> = withContext(dispatcher) {
        if (query != null)
            // A non-null query clears page, so the fetch sends a null page; unlike get, an empty
            // result does not reset the filter.
            page = null
        try {
            val info = userInfoApi.getUserInfo().getOrThrow()
            val filter = filterRepository.get(info.name!!)
            val r = gamesRepository.getGames(
                query,
                page,
                filter.priceFrom,
                filter.priceTo,
                filter.haveSave,
                filter.haveSteam
            )
            Result.success(r)
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }


}
