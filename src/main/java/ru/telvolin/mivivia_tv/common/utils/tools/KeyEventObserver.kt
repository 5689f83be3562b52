/*
 * Routes key-up, key-down and motion events to callbacks registered per LifecycleOwner, and
 * reports whether one consumed the event. Each add call stores the callback and attaches a
 * ClearObserver that removes the owner's entries when it is destroyed, keeping that removal job in
 * clearing. Each send call blocks the calling thread, waits on that job, then offers the event to
 * resumed owners in registration order until one returns true.
 */
package ru.telvolin.mivivia_tv.common.utils.tools

import android.view.KeyEvent
import android.view.MotionEvent

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object KeyEventObserver {
    /**
     * Keyed by owner, so registering again for the same owner replaces its callback but keeps its
     * first insertion position.
     */
    private val keyUpCallbacks = mutableMapOf<LifecycleOwner, (code: Int, keyEvent: KeyEvent) -> Boolean>()
    private val keyDownCallbacks = mutableMapOf<LifecycleOwner, (code: Int, keyEvent: KeyEvent) -> Boolean>()
    private val motionEventCallbacks = mutableMapOf<LifecycleOwner, (motionEvent: MotionEvent) -> Boolean>()

    fun addMotionEventObserver(owner: LifecycleOwner, observer: (motionEvent: MotionEvent) -> Boolean) {
        motionEventCallbacks[owner] = observer
        // Each add call attaches a new ClearObserver, and on destroy each one removes the owner
        // from all three maps.
        owner.lifecycle.addObserver(ClearObserver())
    }

    fun addKeyUpObserver(owner: LifecycleOwner, observer: (code: Int, keyEvent: KeyEvent) -> Boolean) {
        keyUpCallbacks[owner] = observer
        owner.lifecycle.addObserver(ClearObserver())
    }

    fun addKeyDownObserver(owner: LifecycleOwner, observer: (code: Int, keyEvent: KeyEvent) -> Boolean) {
        keyDownCallbacks[owner] = observer
        owner.lifecycle.addObserver(ClearObserver())
    }

    // Pending removal of a destroyed owner's callbacks; events wait for it before dispatching.
    private var clearing: Job? = null
    fun sendKeyUp(keyEvent: KeyEvent, code: Int): Boolean = runBlocking {
        // An empty map returns false at once, without waiting on clearing.
        if (keyUpCallbacks.isEmpty()) return@runBlocking false
        clearing?.join()
        keyUpCallbacks.forEach { (lifecycleOwner, callback) ->
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                // The first callback returning true ends the loop, so later owners never see the
                // event.
                if (callback(code, keyEvent)) return@runBlocking true
            }
        }
        false
    }

    fun sendKeyDown(keyEvent: KeyEvent, code: Int): Boolean = runBlocking {
        if (keyDownCallbacks.isEmpty()) return@runBlocking false
        clearing?.join()
        keyDownCallbacks.forEach { (lifecycleOwner, callback) ->
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                if (callback(code, keyEvent)) return@runBlocking true
            }
        }
        false
    }

    fun sendMotionEvent(motionEvent: MotionEvent): Boolean = runBlocking {
        if (motionEventCallbacks.isEmpty()) return@runBlocking false
        clearing?.join()
        motionEventCallbacks.forEach { (lifecycleOwner, callback) ->
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                if (callback(motionEvent)) return@runBlocking true
            }
        }
        false
    }

    fun clear() {
        runBlocking {
            // Any pending removal is cancelled, since every map is emptied here anyway.
            clearing?.cancelAndJoin()
            keyUpCallbacks.clear()
            keyDownCallbacks.clear()
            motionEventCallbacks.clear()
        }
    }

    // Removes the owner's callbacks once its lifecycle is destroyed.
    private class ClearObserver : DefaultLifecycleObserver {
        /**
         * Held per observer instance, so it serializes only onDestroy calls made on this observer.
         */
        val mutex = Mutex()

        override fun onDestroy(owner: LifecycleOwner) = runBlocking {
            mutex.withLock {
                clearing?.join()
                // runBlocking waits for this child job, so the owner's entries are gone when
                // onDestroy returns.
                clearing = launch {
                    keyUpCallbacks.remove(owner)
                    keyDownCallbacks.remove(owner)
                    motionEventCallbacks.remove(owner)
                    owner.lifecycle.removeObserver(this@ClearObserver)
                }
            }
        }
    }
}
