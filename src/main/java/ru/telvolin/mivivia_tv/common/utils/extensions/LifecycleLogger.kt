/*
 * Observer that logs each lifecycle event of its owner under the tag class's simple name, e.g.
 * "Foo#Lifecycle -> onStart()" for a tag class Foo.
 */
package ru.telvolin.mivivia_tv.common.utils.extensions

import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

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
        // Unregisters itself on the final event so the owner's lifecycle stops holding it.
        owner.lifecycle.removeObserver(this)
    }

    private fun createLog(message: String) {
        Log.i("APP#MTS#MIVIVIA#LOGS", "${tag.simpleName}#Lifecycle -> $message")
    }
}
