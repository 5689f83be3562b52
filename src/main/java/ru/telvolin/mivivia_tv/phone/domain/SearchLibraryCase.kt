/*
 * Searches the game library for a query on a background dispatcher and returns the games, or the
 * thrown exception, as a Result.
 */
package ru.telvolin.mivivia_tv.phone.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia_tv.phone.data.repositories.GamesRepository
import ru.telvolin.mivivia_tv.ui.GameModel

class SearchLibraryCase(
    private val gamesRepository: GamesRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    suspend operator fun invoke(query: String): Result<List<GameModel>> = withContext(dispatcher) {
        try {
            Result.success(gamesRepository.getLibrary(query, null))
        } catch (e: Exception) {
            // Any exception from getLibrary becomes a failure value, so callers check the Result
            // instead of catching.
            Result.failure(e)
        }
    }
}
