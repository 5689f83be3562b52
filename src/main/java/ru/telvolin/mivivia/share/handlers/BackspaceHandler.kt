/*
 * Keeps a stack of Delete-key callbacks, each bound to a lifecycle owner: addListener pushes one
 * and removes it when its owner is destroyed, and handle calls the top one.
 */
package ru.telvolin.mivivia.share.handlers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Hands the Delete (backspace) key of the TV remote to the screen that asked for it. A screen
 * registers a listener with itself as owner; the listener is dropped when the owner is destroyed,
 * and only the most recently registered live listener is called.
 */
class BackspaceHandler {
    private val listeners = ArrayList<Pair<LifecycleOwner, () -> Unit>>()

    fun addListener(owner: LifecycleOwner, listener: () -> Unit) {
        val entry = owner to listener
        // Pairs compare by owner and lambda, so if an equal pair was added twice, each destroy
        // observer removes one copy.
        listeners.add(entry)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                listeners.remove(entry)
            }
        })
    }

    fun handle() {
        // The newest entry wins; with none registered the key does nothing.
        listeners.lastOrNull()?.second?.invoke()
    }
}
