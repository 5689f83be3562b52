package app.mivivia.coroutines

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment

/**
 * A screen's click coroutine, by [kind]. Kind 4, the active-session screen's end button (launched
 * by ActionClickListener kind 6 once its isProcessing flag is taken): stops the session, then
 * either pays for a new one (server selection) or reports the finished session back; a failed stop
 * goes to the error screen.
 */
class FragmentTask(
    private val fragment: ActiveSessionFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val hash = fragment.args.activeSession.sessionPayload?.hash
            ?: throw IllegalStateException("Session hash is null")
        fragment.stopSession(hash)
            .onSuccess {
                if (fragment.args.state == ActiveSessionFragment.State.SELECT_SERVER_STATE) {
                    fragment.createPaymentOrder()
                } else {
                    fragment.sendSessionResult()
                }
            }
            .onFailure { fragment.showError(it) }
    }
}
