/*
 * Bound function references of arity zero, where i picks the action run against the bound
 * receiver. Case 0 runs the database's closed handling, cases 1 to 3 set a toggle flag, cases 4
 * and 5 refresh back-dispatch callbacks, and the remaining cases test the current thread and
 * return a Boolean rather than Unit.
 */
package androidx.room

import android.os.Looper
import backhandling.BackDispatcher
import kotlin.jvm.internal.FunctionReferenceImpl
import ui.ToggleState

/** Bound function references; [i] selects which one this instance is. */
class n0_2(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val i: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Any?> {

    override fun invoke(): Any? {
        when (i) {
            0 -> {
                // Routes to RoomDatabase's onClosed handling for the bound receiver.
                RoomDatabase.`_access$onClosed`(receiver as RoomDatabase)
                return Unit
            }
            1 -> {
                (receiver as ToggleState).state.set(true)
                return Unit
            }
            2 -> {
                (receiver as ToggleState).state.set(false)
                return Unit
            }
            3 -> {
                (receiver as ToggleState).state.set(false)
                return Unit
            }
            4 -> {
                (receiver as BackDispatcher).updateCallbacks()
                return Unit
            }
            5 -> {
                (receiver as BackDispatcher).updateCallbacks()
                return Unit
            }
            6 -> {
                // Cases 6 and 7 compare thread-name prefixes case-sensitively.
                val threadName = Thread.currentThread().name
                return threadName.startsWith("Firebase Background Thread #", false)
            }
            7 -> {
                val threadName = Thread.currentThread().name
                return threadName.startsWith("Firebase Blocking Thread #", false)
            }
            else -> {
                // True on any thread other than the main looper's thread.
                return !Looper.getMainLooper().isCurrentThread
            }
        }
    }
}
