/*
 * Writes one info log line for each lifecycle callback of the owner it observes, prefixed with the
 * simple name of the class given as tag. In onDestroy it removes itself from that owner's
 * lifecycle, so one instance stops getting events once its owner is destroyed.
 */
package logging2

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

@Suppress("detekt.LongParameterList", "detekt.TooManyFunctions")
class LifecycleLogger(private val tag: Class<*>) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        logEvent("onCreate()")
    }

    override fun onStart(owner: LifecycleOwner) {
        logEvent("onStart()")
    }

    override fun onResume(owner: LifecycleOwner) {
        logEvent("onResume()")
    }

    override fun onPause(owner: LifecycleOwner) {
        logEvent("onPause()")
    }

    override fun onStop(owner: LifecycleOwner) {
        logEvent("onStop()")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        logEvent("onDestroy()")
        // The removal comes after the log call, so the onDestroy line is still written.
        owner.lifecycle.removeObserver(this)
    }

    private fun logEvent(message: String) {
        Log.i("APP#ACME#GAMESTREAM#LOGS", tag.simpleName + "#Lifecycle -> " + message)
    }
}
