/*
 * Helpers that tie coroutine work to a LifecycleOwner's lifecycle. The repeat variants launch in
 * lifecycleScope and use repeatOnLifecycle, so the block starts each time the owner reaches the
 * given state and is cancelled when the owner falls below it. Those variants reject a Fragment
 * receiver. The other helpers check the current state once, or attach a logging observer.
 */
package ru.telvolin.mivivia_tv.common.utils.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Throws(Exception::class)
fun LifecycleOwner.repeatWithResumedState(block: suspend CoroutineScope.() -> Unit) {
    val state: Lifecycle.State = Lifecycle.State.RESUMED
    // A Fragment receiver throws at call time, before anything is launched; the message sends
    // callers to viewLifecycleOwner, whose lifecycle ends when the fragment's view is destroyed.
    if (this is Fragment) {
        throw Exception("Используйте вызов данной функции через viewLifecycleOwner")
    } else {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(state) {
                block()
            }
        }
    }
}

@Throws(Exception::class)
fun LifecycleOwner.repeatWithCreateState(block: suspend CoroutineScope.() -> Unit) {
    val state: Lifecycle.State = Lifecycle.State.CREATED
    if (this is Fragment) {
        throw Exception("Используйте вызов данной функции через viewLifecycleOwner")
    } else {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(state) {
                block()
            }
        }
    }
}

@Throws(Exception::class)
fun LifecycleOwner.repeatWithStartedState(block: suspend CoroutineScope.() -> Unit) {
    val state: Lifecycle.State = Lifecycle.State.STARTED
    if (this is Fragment) {
        throw Exception("Используйте вызов данной функции через viewLifecycleOwner")
    } else {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(state) {
                block()
            }
        }
    }
}

/**
 * Runs block synchronously, and only if the owner is RESUMED at this moment; otherwise the block
 * is skipped, not deferred.
 */
fun LifecycleOwner.isStateAtLeastResume(block: () -> Unit) {
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        block()
    }
}

fun LifecycleOwner.launchIsAtLeast(
    state: Lifecycle.State,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
) {
    lifecycleScope.launch {
        // The state is checked once, when the coroutine starts. Unlike launchWithRepeat, the block
        // is never restarted, and a Fragment receiver is accepted.
        if (lifecycle.currentState.isAtLeast(state)) {
            withContext(dispatcher) {
                block()
            }
        }
    }
}

@Throws(Exception::class)
fun LifecycleOwner.launchWithRepeat(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
) {
    if (this is Fragment) {
        throw Exception("Используйте вызов данной функции через viewLifecycleOwner")
    } else {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(state) {
                block()
            }
        }
    }
}

/**
 * Each call adds a new LifecycleLogger, so calling this twice registers two observers.
 */
fun Lifecycle.loggingLifecycle(tag: Class<*>) {
    this.addObserver(LifecycleLogger(tag))
}
