package ru.telvolin.mivivia_tv.television

import ru.telvolin.mivivia_tv.television.ActiveSessionFragment.State

suspend fun ActiveSessionFragment.sessionStateCoroutine(
    serverId: String
) {
    // Only the caller that flips the flag from false to true proceeds, so concurrent calls do not
    // start a second fetch or finish.
    if (isProcessing.compareAndSet(false, true)) {
        // In the server selection state the session is fetched; in any other state it is finished.
        if (viewModel.state == State.SELECT_SERVER_STATE) {
            fetchSession(serverId)
        } else {
            finishSession()
        }
    }
}
