/*
 * Two overloads react to state emitted for the servers screen: one updates the high-demand banner
 * and the other turns payment effects into navigation. Loading and the empty or error high-demand
 * states are ignored, so nothing happens until a Success or a payment outcome arrives. Payment
 * errors are logged and reported in every case, with booked orders sent to their own error screen.
 */
package servers

import android.support.v4.media.session.b_2
import android.util.Log
import androidx.core.view.isVisible
import androidx.navigation.ActionOnlyNavDirections
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.sessions.nav.ActionGlobalOrderPayGraph
import payment.BookedException
import payment.PaymentLoading as Loading
import payment.OrderCreatedState
import payment.PaymentEffect as PaymentDialogConfirmListener
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.television.servers.ServersFragment

internal suspend fun ServerStateObserver(
    self: ServersFragment,
    highDemandState: HighDemandStateBase
) {
    when (highDemandState) {
        is Error -> {
        }

        is HighDemandEmpty,
        -> {
        }

        is Success -> {
            val highDemandInfo = highDemandState.highDemandInfo

            // This code only ever makes the banner visible and never hides it. A null view is
            // skipped by the safe call.
            if (highDemandInfo.secondsUntilFinish > 0) {
                self.highDemandView?.isVisible = true
            }

            // The threshold is strict, so 80.0 percent busy gets no very-high-demand styling while
            // 80.5 does. This check runs whether or not secondsUntilFinish is positive.
            if (highDemandInfo.percentBusy > 80.0f) {
                self.highDemandView?.showVeryHighDemand()
            }
        }
    }
}

/**
 * Observes server state for PaymentViewModel.
 *
 * Packet vals w/:
 * - paymentUrl
 * - orderId
 * - paymentAmount
 */
internal suspend fun ServerStateObserver(
    self: ServersFragment,
    serverState: PaymentDialogConfirmListener,
) {
    when (serverState) {
        is Loading -> {}

        is payment.ErrorState -> {
            val throwable = serverState.throwable

            val navigationId = when (throwable) {

                // Payment err
                is BookedException -> {
                    R.id.action_global_bookedErrorFragment
                }

                //Other errors
                else -> {
                    R.id.action_global_unexpectedErrorFragment
                }
            }

            b_2.Q(self, ActionOnlyNavDirections(navigationId), null)

            // Unlike the session-fetch path, every payment error is logged and reported,
            // BookedException included.
            val stackTrace = throwable.stackTraceToString()
            Log.e("APP#ACME#CLOUDGAME#LOGS", "ServersFragment# -> " + stackTrace)
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("Location", "ServersFragment")
            crashlytics.setCustomKey("SecondTag", "")
            crashlytics.recordException(Throwable(stackTrace))
        }

        is OrderCreatedState -> {
            // Each field is forced non-null, so an OrderCreatedState missing any of them throws
            // NullPointerException before navigation.
            val paymentUrl = serverState.paymentUrl!!
            val orderId = serverState.orderId!!
            val paymentAmount = serverState.paymentAmount!!
            b_2.Q(
                self,
                ActionGlobalOrderPayGraph(orderId, paymentUrl, paymentAmount),
                null
            )
        }
    }
}
