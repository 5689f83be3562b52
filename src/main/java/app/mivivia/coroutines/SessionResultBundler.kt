/*
 * Writes a session summary into a Bundle as a SessionData parcelable under the key
 * session_result_bundle, built from the held finish result. Kinds 0 to 3 and every other value run
 * identical code, so kind does not change the output.
 */
package app.mivivia.coroutines

import android.os.Bundle
import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia.api.model.MiviviaSessionFinishResult

/**
 * The finish result is read on each call, so every invoke builds a fresh SessionData from it.
 */
class SessionResultBundler(
    private val fResult: MiviviaSessionFinishResult,
    private val kind: Int
) : (Bundle) -> Unit {

    /**
     * Changes the bundle it is given and returns nothing. Calling it twice on one bundle just
     * replaces the entry.
     */
    override fun invoke(p1: Bundle) {
        when (kind) {

            0 -> {
                // Five fields are copied unchanged, and status is always the literal finished,
                // whatever the result holds.
                val fRes = fResult
                // putParcelable overwrites any value already stored under this key.
                p1.putParcelable(
                    "session_result_bundle", SessionData(
                        sessionStart = fRes.sessionStart,
                        sessionId = fRes.sessionId,
                        duration = fRes.duration,
                        reviewUrl = fRes.reviewUrl,
                        computerName = fRes.computerName,
                        status = "finished"
                    )
                )
            }
            1 -> {
                val fRes = fResult
                p1.putParcelable(
                    "session_result_bundle", SessionData(
                        sessionStart = fRes.sessionStart,
                        sessionId = fRes.sessionId,
                        duration = fRes.duration,
                        reviewUrl = fRes.reviewUrl,
                        computerName = fRes.computerName,
                        status = "finished"
                    )
                )
            }

            2 -> {
                val fRes = fResult
                p1.putParcelable(
                    "session_result_bundle", SessionData(
                        sessionStart = fRes.sessionStart,
                        sessionId = fRes.sessionId,
                        duration = fRes.duration,
                        reviewUrl = fRes.reviewUrl,
                        computerName = fRes.computerName,
                        status = "finished"
                    )
                )
            }
            3-> {
                val fRes = fResult
                p1.putParcelable(
                    "session_result_bundle", SessionData(
                        sessionStart = fRes.sessionStart,
                        sessionId = fRes.sessionId,
                        duration = fRes.duration,
                        reviewUrl = fRes.reviewUrl,
                        computerName = fRes.computerName,
                        status = "finished"
                    )
                )
            }
            else -> {
                val fRes = fResult
                p1.putParcelable(
                    "session_result_bundle", SessionData(
                        sessionStart = fRes.sessionStart,
                        sessionId = fRes.sessionId,
                        duration = fRes.duration,
                        reviewUrl = fRes.reviewUrl,
                        computerName = fRes.computerName,
                        status = "finished"
                    )
                )
            }
        }
    }
}
