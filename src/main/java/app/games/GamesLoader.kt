package app.games

import androidx.room.b0_2
import filters.FilterRepository
import kotlinx.coroutines.withContext
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl
import ru.telvolin.remoteplay.authentification.api.services.UserInfoApi

class GamesLoader(
    val gamesRepository: b0_2,
    val filterRepository: FilterRepository,
    userInfoApi: UserInfoApiImpl
) : BaseLoader() {
    val userInfoApi: UserInfoApi = userInfoApi

    /**
     * Ошибки репозитория оборачиваются в Result вместо исключения.
     */
    override suspend fun load(query: String?): Result<Any?> {
        return withContext(dispatcher) {
            runCatching {
                gamesRepository.a
            }
        }
    }

    /**
     * Признак читается из репозитория при каждом обращении.
     */
    override val isEnabled: Boolean
        get() = gamesRepository.a
}
