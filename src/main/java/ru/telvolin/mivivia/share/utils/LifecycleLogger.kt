/*
 * Logs the lifecycle callbacks of one owner under the shared APP tag and detaches itself once the
 * owner is destroyed.
 */
package ru.telvolin.mivivia.share.utils

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lines come out in lifecycle dispatch order, not declaration order. For tag Foo::class.java each
 * line reads like "Foo#Lifecycle -> onCreate()".
 */
class LifecycleLogger(private val tag: Class<*>) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        createLog("onStart()")
    }

    override fun onCreate(owner: LifecycleOwner) {
        createLog("onCreate()")
    }

    override fun onPause(owner: LifecycleOwner) {
        createLog("onPause()")
    }

    override fun onResume(owner: LifecycleOwner) {
        createLog("onResume()")
    }

    override fun onStop(owner: LifecycleOwner) {
        createLog("onStop()")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        createLog("onDestroy()")
        // Because the observer removes itself here, a later lifecycle, such as a recreated
        // activity, needs a fresh logging call.
        owner.lifecycle.removeObserver(this)
    }

    private fun createLog(message: String) {
        Log.i(LogTags.APP, "${tag.simpleName}#${LogTags.LIFECYCLE} -> $message")
    }

}
