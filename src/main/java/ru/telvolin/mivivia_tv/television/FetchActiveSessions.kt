package ru.telvolin.mivivia_tv.television

import ru.telvolin.mivivia.api.model.MiviviaSession

/**
 * Fetches the active sessions through the Mivivia API
 */
suspend fun fetchActiveSessions(activity: TvActivity): List<MiviviaSession> {
    // Returns whatever the API returns, without filtering.
    return activity.miviviaApi.getActiveSessions()
}
