package ru.telvolin.mivivia_tv.television

import ru.telvolin.mivivia_tv.television.ActiveSessionFragment.State

suspend fun ActiveSessionFragment.sessionStateCoroutine(
    serverId: String
) {
    // Only the caller that flips the flag from false to true proceeds, so concurrent calls do not
    // start a second fetch or finish.
    if (isProcessing.compareAndSet(false, true)) {
        // In the server selection state a new order is paid for; in any other state the finished
        // session is reported ([serverId] names the server the session ran on).
        if (args.uiState == State.SELECT_SERVER_STATE) {
            createPaymentOrder()
        } else {
            sendSessionResult()
        }
    }
}
