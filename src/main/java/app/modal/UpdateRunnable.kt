/*
 * A Runnable whose work depends on which constructor built it, recorded in kind. first, second and
 * third hold untyped arguments that run casts back for each kind. Kind 0 sets the visibility of an
 * Input's state, action and edit buttons. Kind 1 calls a callable and posts the result through a
 * Handler. Kind 2 calls r0.x0_2.h and then starts an animator. Kind 3 calls b, resets an
 * AtomicInteger and then blocks the thread for a computed delay.
 */
package app.modal

import android.animation.ValueAnimator
import android.os.Handler
import android.util.Log
import android.view.View
import app.device2.DeviceCommunicator
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import ru.telvolin.design.IconButton
import ru.telvolin.design.Input

class UpdateRunnable : Runnable {

    val kind: Int
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    constructor() {
        kind = 1
    }

    constructor(third: v6.c_2, second: o6.a_2, first: TaskCompletionSource<*>) {
        kind = 3
        this.third = third
        this.second = second
        this.first = first
    }

    constructor(second: DeviceCommunicator, first: View, third: Input) {
        kind = 0
        this.second = second
        this.first = first
        this.third = third
    }

    constructor(first: View?, animation: r0.b1_2, second: j1.a_2, third: ValueAnimator) {
        kind = 2
        this.first = first
        this.second = second
        this.third = third
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Visibility 0 is View.VISIBLE and 8 is View.GONE. The state button shows only
                // when the view is unfocused and the input has a state. The action button shows
                // only when the state button is hidden and the action button has a drawable.
                val input = third as Input
                val binding = second as DeviceCommunicator
                (binding.stateButton as IconButton).visibility =
                    if (!(first as View).isFocused && input.getState() != InputState.NONE) 0 else 8
                (binding.actionButton as IconButton).visibility = if ((binding.stateButton as IconButton).visibility == 0 ||
                    (binding.actionButton as IconButton).drawable == null) 8 else 0
                if (Input.hideEditButtonForPhone(input)) {
                    // For phone inputs the edit button is left as it is, and any pending posts of
                    // this runnable are removed from the input.
                    input.removeCallbacks(this)
                } else {
                    // editable means focused, with no action type and non-empty text. The edit
                    // button is hidden only when the input is not editable, is enabled, and is
                    // either not a password field or empty.
                    val editable = (first as View).isFocused && input.getActionType() == InputActionType.NONE &&
                        input.getText().isEmpty().let { !it }
                    (binding.editButton as IconButton).visibility =
                        if (!editable && (input.getTextType() != InputTextType.PASSWORD || input.getText().isEmpty()) &&
                            input.isEnabled) 8
                        else (0)
                    // Any state on a password field hides the edit button, overriding the rule
                    // above.
                    if (input.getState() != InputState.NONE && input.getTextType() == InputTextType.PASSWORD) {
                        (binding.editButton as IconButton).visibility = 8
                    }
                }
            }
            1 -> {
                var obj: Any? = null
                try {
                    // Any exception from call() is swallowed, and null is posted instead.
                    obj = (second as o0.e_2).call()
                } catch (e: Exception) {
                }
                (first as o0.f_2).also {
                    (third as Handler).post(b2.b_2(it, 10, obj))
                }
            }
            2 -> {
                r0.x0_2.h(first as View, second as j1.a_2)
                (third as ValueAnimator).start()
            }
            else -> {
                (third as v6.c_2).b(second as o6.a_2, first as TaskCompletionSource<*>)
                ((third as v6.c_2).i.c as AtomicInteger).set(0)
                // The delay in ms is 60000 divided by a, multiplied by b to the power of a(), and
                // capped at 3600000. Example: a = 1, b = 2 and a() = 3 give 480000 ms, logged as
                // "480.00 s".
                val baseDelay = 60000.0 / (third as v6.c_2).a
                val delay = baseDelay * Math.pow((third as v6.c_2).b, (third as v6.c_2).a().toDouble())
                val min = Math.min(3600000.0, delay)
                String.format(
                    Locale.US,
                    "Delay for: %.2f s for report: %s",
                    min / 1000.0,
                    (second as o6.a_2).b
                ).also {
                    // 3 is Log.DEBUG; the message string is built even when debug logging is off.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", it, null)
                    }
                }
                try {
                    // Blocks the calling thread for the whole delay. An interrupt ends the sleep
                    // early and is swallowed, and sleep clears the thread's interrupt flag when it
                    // throws.
                    Thread.sleep(min.toLong())
                } catch (e: InterruptedException) {
                }
            }
        }
    }
}
