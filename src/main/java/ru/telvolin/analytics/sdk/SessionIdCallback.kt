/*
 * A callback that stores a received session id as the current session state, then resumes the
 * waiting coroutine with that same id.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SessionIdCallback(
    private val registry: AutoDataRepositoryImpl,
    private val continuation: CancellableContinuation<String>,
) : Function1<String, Unit> {
    override fun invoke(sessionId: String) {
        registry.updateSessionState(SessionState.SessionStateValue(sessionId))
        continuation.resume(sessionId)
    }
}
