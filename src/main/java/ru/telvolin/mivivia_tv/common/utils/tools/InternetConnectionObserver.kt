/*
 * Polls connectivity while a lifecycle owner is resumed. onResume starts a loop in scope that runs
 * InternetConnectionHelper.isOnline, logs state changes and passes every result to
 * isOnlineCallback. onPause cancels that loop. onDestroy unregisters the observer and clears the
 * context, so a loop that is still running stops on its next pass.
 */
package ru.telvolin.mivivia_tv.common.utils.tools

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class InternetConnectionObserver(
    private var context: Context?,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job()),
    private val isOnlineCallback: suspend (Boolean) -> Unit
) :
    DefaultLifecycleObserver {

    /**
     * Starts as true, so the first result is logged only if it is offline.
     */
    private var lastState: Boolean = true

    override fun onResume(owner: LifecycleOwner) {
        listen(owner)
    }

    private fun listen(owner: LifecycleOwner) {
        // Each resume launches a new loop, and onPause must cancel it so that repeated resumes do
        // not leave several loops polling at once.
        scope.launch {
            context ?: return@launch
            while (isActive) {
                // The context is read again on each pass, so after onDestroy sets it to null the
                // loop breaks.
                val isOnline = InternetConnectionHelper(context ?: break).isOnline()
                logged(isOnline)
                // Runs on every pass, not only when the state changes, and on the scope's
                // dispatcher, which is IO by default.
                isOnlineCallback(isOnline)
                // The period is one second plus the time isOnline takes, and that can include up
                // to 1.6 s of retry waits.
                delay(1000)
            }
        }
    }

    private fun logged(isOnline: Boolean) {
        if (isOnline != lastState) {
            lastState = isOnline
            Log.i(
                "APP#MTS#MIVIVIA#LOGS",
                "InternetConnectionObserver# -> " +
                        "Internet state: ${if (isOnline) "Connected" else "Disconnected"}"
            )
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // cancelChildren leaves the scope's Job active, so a later onResume can still launch a new
        // loop.
        scope.coroutineContext.cancelChildren()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        context = null
        super.onDestroy(owner)
    }
}
