/*
 * Renames the file's Java class to FlowUpdates and adds a lock-free read-modify-write for state
 * flows.
 */
@file:JvmName("FlowUpdates")

package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** A cold stream of values: kotlinx's Flow under the name the app's code imports. */
typealias MonitorFlow<T> = Flow<T>

/** Sets the state to the function's result for the current value, retrying if it changed meanwhile. */
inline fun <T> MutableStateFlow<T>.update(function: (T) -> T) {
    while (true) {
        val prev = value
        // Under contention, function runs once per retry, so any side effects in it repeat.
        val next = function(prev)
        if (compareAndSet(prev, next)) return
    }
}
