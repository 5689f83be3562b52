/*
 * Fetches one page from getGamesInfo using the optional search text and BaseLoader's current page,
 * and maps each entry to a game model on the IO dispatcher.
 */
package app.games

import androidx.room.b0_2
import app.games.BaseLoader.Companion.PAGE_SIZE
import app.session.GameModelCreator
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl
import ru.telvolin.remoteplay.authentification.api.services.UserInfoApi

class GamesLoader(
    val gamesRepository: b0_2,
    val filterRepository: FilterRepository,
    userInfoApi: UserInfoApiImpl
) : BaseLoader() {
    val userInfoApi: UserInfoApi = userInfoApi

    override suspend fun load(query: String?): Result<Any?> {
        return withContext(dispatcher) {
            // runCatching turns any exception into a failed Result instead of throwing to the
            // caller, including a ClassCastException when primary is not a MiviviaApi.
            runCatching {
                (gamesRepository.primary as MiviviaApi).getGamesInfo(search = query, page = page, pageSize = PAGE_SIZE)
                    .map { GameModelCreator.toGameModel(it) }
            }
        }
    }

    override val isEnabled: Boolean
        get() = !active
}
