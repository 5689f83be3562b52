/*
 * Once past its guard, this ends the session and reports an outcome under one result key. On
 * success the bundle is built from the finish result. On failure the bundle comes from
 * SessionResultWriter and the error's stack trace is logged as well.
 */
package app.mivivia.coroutines

import android.os.Bundle
import android.util.Log
import android.support.v4.media.session.b_2
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mivivia.api.model.MiviviaSessionFinishResult
import ru.telvolin.mivivia_tv.common.ui.DisconnectionErrorFragment
import results.SessionResultWriter

/**
 * Finishes the session and hands the outcome back under "session_result_key".
 */
internal suspend fun DisconnectionErrorFragment.reportSessionResult() {
    /**
     * Runs only while the fragment is resumed, and only once.
     */
    val allow = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
        finishRequested.compareAndSet(false, true)
    // Because && short-circuits, a call made while the fragment is below RESUMED returns without
    // setting finishRequested, so a later resumed call can still proceed.
    if (allow.not()) return

    b_2.Y(requireContext()).finishSession()
        .onSuccess { result: MiviviaSessionFinishResult ->
            setFragmentResult(
                requestKey = "session_result_key",
                result = Bundle().also(SessionResultBundler(result, 0))
            )
        }
        .onFailure { error ->
            setFragmentResult(
                requestKey = "session_result_key",
                result = Bundle().also(SessionResultWriter(0))
            )
            Log.e(
                "APP#MTS#MIVIVIA#LOGS",
                CoroutineScope::class.java.simpleName + "# -> " + error.stackTraceToString()
            )
        }
}
