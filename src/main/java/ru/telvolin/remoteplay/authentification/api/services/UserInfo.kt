package ru.telvolin.remoteplay.authentification.api.services

import com.google.gson.annotations.SerializedName as b_2
import ru.telvolin.remoteplay.authentification.api.ConvergentInfo

/**
 * Only authorized is non-null; name, avatar and freeMinutes may be absent.
 */
data class UserInfo(
    val authorized: Boolean,
    val name: String?,
    val avatar: String?,
    @b_2("account_minute")
    val freeMinutes: Int?,
    // The TV menu's tariff line (TvActivity.initMenu); this is the user info the API returns.
    val convergent: ConvergentInfo? = null
)
