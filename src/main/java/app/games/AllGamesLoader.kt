package app.games

import androidx.room.b0_2
import kotlinx.coroutines.withContext

class AllGamesLoader(val gamesRepository: b0_2) : BaseLoader() {

    /**
     * Исключения из репозитория возвращаются как Result.failure.
     */
    override suspend fun load(query: String?): Result<Any?> {
        return withContext(dispatcher) {
            runCatching {
                gamesRepository.a
            }
        }
    }

    override val isEnabled: Boolean
        get() = gamesRepository.a
}
