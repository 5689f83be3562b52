/*
 * Fetches one page from getLibrary with the optional search text and BaseLoader's current page,
 * maps each entry to a game model, and returns any exception, a failed cast included, as a failed
 * Result.
 */
package app.games

import androidx.room.b0_2
import app.games.BaseLoader.Companion.PAGE_SIZE
import app.session.GameModelCreator
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia.api.MiviviaApi

class AllGamesLoader(val gamesRepository: b0_2) : BaseLoader() {

    override suspend fun load(query: String?): Result<Any?> {
        return withContext(dispatcher) {
            runCatching {
                (gamesRepository.primary as MiviviaApi).getLibrary(search = query, page = page, pageSize = PAGE_SIZE)
                    .map { GameModelCreator.toGameModel(it) }
            }
        }
    }

    override val isEnabled: Boolean
        get() = !active
}
