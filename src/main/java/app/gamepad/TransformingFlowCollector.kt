/*
 * A flow collector that transforms or filters each value before passing it to the collector stored
 * in upstream, with the behaviour fixed by the constructor that sets kind. Kinds 0 and 1 keep a
 * running accumulator in an ObjectHolder and emit it after every value. Kind 2 emits a value built
 * from a RoomDatabase in place of the incoming one. Kind 3 drops values until a predicate fails,
 * and kind 4 passes each value on under a given coroutine context.
 */
package app.gamepad

import androidx.room.RoomDatabase
import blocks.SuspendBlocks
import callbacks.LambdaGroup
import contexts.withContextUndispatched
import flows.ValueCollector
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import refs.FlagHolder
import refs.ObjectHolder
import threadcontexts.threadContextElements

class TransformingFlowCollector : ValueCollector {
    val kind: Int
    /**
     * The holder, upstream and transform fields are untyped, and each branch of emit casts them to
     * the types its constructor stored, so they hold only what the constructor for the current
     * kind put there.
     */
    val holder: Any
    val upstream: Any
    val transform: Any

    constructor(upstream: ValueCollector, holder: RoomDatabase, transform: LambdaGroup) {
        this.kind = 2
        this.holder = holder
        this.upstream = upstream
        this.transform = transform
    }

    constructor(holder: FlagHolder, upstream: ValueCollector, transform: Function2<*, *, *>) {
        this.kind = 3
        this.holder = holder
        this.upstream = upstream
        this.transform = transform
    }

    constructor(holder: ObjectHolder, transform: ScanStep, upstream: ValueCollector) {
        this.kind = 1
        this.holder = holder
        this.upstream = upstream
        this.transform = transform
    }

    constructor(holder: ObjectHolder, transform: suspend (Any?, Any?) -> Any?, upstream: ValueCollector) {
        this.kind = 0
        this.holder = holder
        this.upstream = upstream
        this.transform = transform
    }

    /**
     * Wraps the receiving collector in SuspendBlocks and computes the context's thread context
     * elements once here, not on each emit.
     */
    constructor(upstream: ValueCollector, context: CoroutineContext) {
        this.kind = 4
        this.holder = context
        this.upstream = SuspendBlocks(upstream, null, 6)
        this.transform = threadContextElements(context)
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The holder must start at UnsetValue for the first value to bypass the transform;
                // any other starting value sends the first value through the transform too.
                val accumulator = (holder as ObjectHolder).value
                // The first value is taken as the accumulator without calling the transform.
                (holder as ObjectHolder).value =
                    if (accumulator === UnsetValue.INSTANCE) {
                        value
                    } else {
                        (transform as suspend (Any?, Any?) -> Any?).invoke(accumulator, value)
                    }
                (upstream as ValueCollector).emit((holder as ObjectHolder).value)
            }

            1 -> {
                // Kind 1 always calls the transform, so the holder must already hold the initial
                // accumulator. Starting at 10 with addition, the values 1 and 2 emit 11 and 13.
                val transformedValue =
                    (transform as suspend (Any?, Any?) -> Any?).invoke((holder as ObjectHolder).value, value)
                (holder as ObjectHolder).value = transformedValue
                (upstream as ValueCollector).emit((holder as ObjectHolder).value)
            }

            // The incoming value is ignored, and each emission is the result of b_2.V on the held
            // database and transform.
            2 -> {
                (upstream as ValueCollector).emit(
                    android.support.v4.media.session.b_2.V(holder as RoomDatabase, true, false, transform as LambdaGroup),
                )
            }

            3 -> {
                // Once the predicate has failed, every later value passes through unchecked.
                if ((holder as FlagHolder).value) {
                    (upstream as ValueCollector).emit(value)
                    return
                }
                // While the predicate returns true, the value is dropped and the flag stays false.
                // The first false result sets the flag and emits that value. For the predicate x <
                // 3 and the values 1, 2, 3, 1, only 3 and 1 are emitted.
                val shouldStop =
                    (transform as suspend (Any?) -> Any?).invoke(value) as Boolean
                if (!shouldStop) {
                    (holder as FlagHolder).value = true
                    (upstream as ValueCollector).emit(value)
                }
            }

            else -> {
                // Passes the stored context, the value, the precomputed thread context elements
                // and the wrapped collector to withContextUndispatched.
                withContextUndispatched(holder as CoroutineContext, value, transform, upstream as SuspendBlocks)
            }
        }
    }
}
