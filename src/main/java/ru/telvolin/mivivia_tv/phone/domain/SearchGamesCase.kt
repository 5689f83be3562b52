/*
 * Searches the game catalogue for a query, narrowed by the price range and the save and Steam
 * flags from the current user's stored filter, and returns the games or the error as a Result.
 */
package ru.telvolin.mivivia_tv.phone.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia_tv.phone.data.models.Filter
import ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesRepository
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.remoteplay.authentification.api.services.UserInfoApi

class SearchGamesCase(
    private val gamesRepository: GamesRepository,
    private val filterRepository: FilterRepository,
    private val userInfoApi: UserInfoApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * Runs on the injected dispatcher, which is Dispatchers.Default unless the caller passes
     * another one.
     */
    suspend operator fun invoke(query: String): Result<List<GameModel>> = withContext(dispatcher) {
        try {
            // The user's saved filter narrows the search
            val filter: Filter = filterRepository.get(userInfoApi.getUserInfo().getOrThrow().name!!)
            Result.success(
                gamesRepository.getGames(query, null, filter.priceFrom, filter.priceTo, filter.haveSave, filter.haveSteam)
            )
        } catch (e: Exception) {
            // A failed user-info result (getOrThrow), a null user name (!!) or any repository
            // exception ends here as a failure value instead of propagating.
            Result.failure(e)
        }
    }
}
