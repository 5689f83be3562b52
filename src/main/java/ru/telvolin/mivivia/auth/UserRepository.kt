/*
 * Suspending access to user profile data. The companion invoke builds UserRepositoryImpl with a
 * new UserInfoService and the given token storage.
 */
package ru.telvolin.mivivia.auth

import ru.telvolin.mivivia.api.ktx.user.UserInfoService
import ru.telvolin.mivivia.auth.models.UserModel
import ru.telvolin.mivivia.core.token.TokenDao

interface UserRepository {

    suspend fun getInfo(): Result<UserModel>

    /**
     * Returns the id of the stored token, or null when no token is stored.
     */
    suspend fun current(): String?

    suspend fun getDeviceList(): Result<UserModel>

    companion object {
        operator fun invoke(tokenDao: TokenDao): UserRepository = UserRepositoryImpl(
            userInfoService = UserInfoService(),
            tokenDao = tokenDao
        )
    }
}
