/*
 * Launches StreamActivity with an integer input and turns its result into an optional SessionData.
 * createIntent stores the input under PARAM_STREAM_NAV_GRAPH, and parseResult reads a Parcelable
 * SessionData back under SESSION_FINISHED_FROM_ANOTHER_DEVICE.
 */
package ru.telvolin.mivivia_tv.common.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia_tv.common.StreamActivity

class StreamActivityResultContract : ActivityResultContract<Int, SessionData?>() {
    override fun createIntent(context: Context, input: Int): Intent {
        val intent = Intent(context, StreamActivity::class.java)
        intent.putExtra(PARAM_STREAM_NAV_GRAPH, input)

        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SessionData? {
        // Any code other than RESULT_OK, including cancellation, gives null, and an OK result with
        // a null intent or no such extra also gives null.
        return when (resultCode) {
            Activity.RESULT_OK -> {
                // API 33 and later use the class-typed getParcelableExtra overload, and older
                // releases use the untyped one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent?.getParcelableExtra(
                        SESSION_FINISHED_FROM_ANOTHER_DEVICE,
                        SessionData::class.java
                    )
                } else {
                    intent?.getParcelableExtra(SESSION_FINISHED_FROM_ANOTHER_DEVICE)
                }
            }
            else -> null
        }
    }

    companion object {
        /**
         * Aliases CallActivity's constant, so both classes use one extra name.
         */
        const val PARAM_STREAM_NAV_GRAPH = ru.telvolin.remoteplay.ui.CallActivity.PARAM_STREAM_NAV_GRAPH
        const val SESSION_FINISHED_FROM_ANOTHER_DEVICE =
            "session_finish_result_from_another_device"
    }
}
