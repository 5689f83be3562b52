/*
 * A process-wide shared flow carries gamepad button events from emitters to any collectors, and a
 * lifecycle helper starts a block only when its owner is in a given state.
 */
package ru.telvolin.mivivia_tv.ui.settings

import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/** The gamepad buttons the TV stream screens emit as control events. */
object GamepadPad {
    /**
     * Android's key code for the Start button, used as the button number in events.
     */
    const val START = KeyEvent.KEYCODE_BUTTON_START

    /** One button change: [value] 1 is a press, 0 a release. */
    data class Event(val button: Int, val value: Int)
}

/** The in-app bus of gamepad control events that the stream screens emit and collect. */
object ControlEventBus {
    /**
     * No replay: a collector sees only events emitted after it subscribes, and with no collector
     * an event is dropped; the 16-slot buffer lets emit return without waiting for slow collectors
     * until it fills.
     */
    private val flow = MutableSharedFlow<GamepadPad.Event>(extraBufferCapacity = 16)
    val events: SharedFlow<GamepadPad.Event> = flow.asSharedFlow()

    suspend fun emitEvents(vararg events: GamepadPad.Event) {
        // Events go out in argument order, suspending whenever the buffer is full.
        events.forEach { flow.emit(it) }
    }
}

/** Launches the block in the owner's scope if its lifecycle is at least [state]. */
fun LifecycleOwner.launchWhileLifeCycleStates(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit,
): Job = lifecycleScope.launch {
    // The state is checked once at launch: below it the block never runs, and a later drop does
    // not cancel it; only the end of the scope at destroy does.
    if (lifecycle.currentState.isAtLeast(state)) block()
}
