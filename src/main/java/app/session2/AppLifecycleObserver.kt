/*
 * Passes an owner's lifecycle events to every SessionStep in entries. Creation starts each step
 * and start resets each, both as parallel child coroutines in scope, while destruction detaches
 * the observer and then stops the steps one after another in map order.
 */
package app.session2

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dialog.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AppLifecycleObserver(
    applicationContext: Context,
    @JvmField val entries: LinkedHashMap<*, SessionStep>,
    private val scope: CoroutineScope
) : DefaultLifecycleObserver {
    val callback = Dispatcher(2, this)
    override fun onCreate(owner: LifecycleOwner) {
        scope.launch {
            withContext(scope.coroutineContext) {
                // joinAll lets the enclosing coroutine finish only after every step's call in this
                // pass has returned.
                entries.entries.map { entry ->
                    launch { entry.value.onStart() }
                }.joinAll()
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        scope.launch {
            withContext(scope.coroutineContext) {
                entries.entries.map { entry ->
                    launch { entry.value.onReset() }
                }.joinAll()
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removed before the stop work is launched, so no further events reach this observer.
        owner.lifecycle.removeObserver(this)
        scope.launch {
            withContext(scope.coroutineContext) { entries.values.forEach { it.onStop() } }
        }
    }
}
