package ru.telvolin.mivivia_tv.television

import ru.telvolin.remoteplay.authentification.api.services.UserInfo
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl

/**
 * Fetches the user info using the application context
 */
suspend fun fetchUserInfo(activity: TvActivity): UserInfo =
    UserInfoApiImpl(activity.applicationContext).getUserInfo().getOrThrow()
