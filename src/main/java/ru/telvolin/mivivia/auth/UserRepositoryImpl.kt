/*
 * Reads the stored token, encodes it, and passes TokenBuilder(token).basic() as the authorization
 * argument to UserInfoService. The response is mapped into UserModel, and its nested convergent
 * data into ConvergentModel. getInfo runs on the injected dispatcher, which defaults to IO. A
 * missing token and service errors both come back as a failed Result.
 */
package ru.telvolin.mivivia.auth

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia.api.ktx.user.UserInfoService
import ru.telvolin.mivivia.api.ktx.user.models.ConvergentInfo
import ru.telvolin.mivivia.api.ktx.user.models.UserInfo
import ru.telvolin.mivivia.auth.models.ConvergentModel
import ru.telvolin.mivivia.auth.models.UserModel
import ru.telvolin.mivivia.core.token.TokenBuilder
import ru.telvolin.mivivia.core.token.TokenDao
import ru.telvolin.mivivia.core.token.UserNotAuthorized
import ru.telvolin.mivivia.utils.DataCash

class UserRepositoryImpl(
    private val userInfoService: UserInfoService,
    private val tokenDao: TokenDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UserRepository {

    private val userInfoCash = DataCash<UserModel>()

    override suspend fun getInfo(): Result<UserModel> = withContext(dispatcher) {
        // Turns UserNotAuthorized and any exception from the service call into Result.failure.
        runCatching {
            // If no token is stored, or the token has no encoding, UserNotAuthorized is thrown and
            // the caller gets a failed Result.
            val token = tokenDao.current()?.encode() ?: throw UserNotAuthorized()

            val userInfo = userInfoService.getUserInfo(
                authorization = TokenBuilder(token).basic()
            )
            userInfo.toModel()
        }
    }

    /**
     * Runs in the caller's context, not on the dispatcher.
     */
    override suspend fun current(): String? {
        return tokenDao.current()?.id
    }

    override suspend fun getDeviceList(): Result<UserModel> {
        // TODO: не реализовано
        TODO("Not yet implemented")
    }

    /**
     * convergent maps to null when the response has none.
     */
    private fun UserInfo.toModel(): UserModel = UserModel(
        authorized = authorized,
        name = name,
        avatar = avatar,
        convergent = convergent?.toModel()
    )

    /**
     * Copies the three fields one to one, keeping their names.
     */
    private fun ConvergentInfo.toModel(): ConvergentModel = ConvergentModel(
        discount = discount,
        will_finished = will_finished,
        tariff = tariff
    )
}
