/*
 * Wraps the two session calls of MiviviaApi so each runs on the injected dispatcher
 * (Dispatchers.IO by default) and returns any thrown exception as a failed Result instead of
 * propagating it.
 */
package ru.telvolin.mivivia_tv.phone.data.repositories

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.api.model.MiviviaSession
import ru.telvolin.mivivia.api.model.MiviviaSessionFinishResult

class SessionRepository(
    private val miviviaApi: MiviviaApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun getActiveSessions(): Result<List<MiviviaSession>> =
        withContext(dispatcher) { runCatching { miviviaApi.getActiveSessions() } }

    /**
     * The hash is passed to the API unchanged, and an exception from that call becomes
     * Result.failure.
     */
    suspend fun finishSession(hash: String): Result<MiviviaSessionFinishResult> =
        withContext(dispatcher) { runCatching { miviviaApi.finishSession(hash) } }
}
