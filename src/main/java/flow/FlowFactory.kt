/*
 * Creates state flows through a static entry that Java can call, seeded with the given first
 * value.
 */
package flow

import kotlinx.coroutines.flow.MutableStateFlow

/** Makes the state holders of the view models: kotlinx's MutableStateFlow with its first value. */
object FlowFactory {
    @JvmStatic
    fun <T> create(initial: T): MutableStateFlow<T> = MutableStateFlow(initial)
}
