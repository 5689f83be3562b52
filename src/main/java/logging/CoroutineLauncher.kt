/*
 * Bridges callers that hold raw Function2 blocks to the kotlinx.coroutines builders. Every method
 * casts the block to the matching suspend lambda type and delegates without adding behaviour. Only
 * launch does work of its own, turning the mask and the nullable arguments into the builder's
 * defaults.
 */
package logging

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The coroutine builders the app's code calls in their compiled form: a block is a suspend
 * function object (Function2 of receiver and continuation), and launch takes the default-argument
 * mask (bit 0: no context given, bit 1: no start given).
 */
@Suppress("UNCHECKED_CAST")
object CoroutineLauncher {
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        mask: Int,
    ): Job {
        // A set bit or a null argument selects the default. Mask 3 gives EmptyCoroutineContext and
        // CoroutineStart.DEFAULT whatever was passed, while mask 0 with both arguments given keeps
        // both.
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        val st = if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start
        // The cast holds because a suspend lambda with a receiver is, at run time, a Function2 of
        // receiver and continuation, which is the type block already has.
        return scope.launch(ctx, st, block as suspend CoroutineScope.() -> Unit)
    }

    /** Runs the block in a child scope and returns its result once all its children are done. */
    @JvmStatic
    suspend fun coroutineScope(block: Function2<CoroutineScope, Continuation<Any?>, Any?>): Any? =
        kotlinx.coroutines.coroutineScope(block as suspend CoroutineScope.() -> Any?)

    /** The same as coroutineScope: the block's failure cancels its children and is rethrown. */
    @JvmStatic
    suspend fun runScoped(block: Function2<CoroutineScope, Continuation<Any?>, Any?>): Any? =
        kotlinx.coroutines.coroutineScope(block as suspend CoroutineScope.() -> Any?)

    /** Runs the block in the given context and returns its result. */
    @JvmStatic
    suspend fun runWithContext(context: CoroutineContext, block: Function2<CoroutineScope, Continuation<Any?>, Any?>): Any? =
        kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?)

    /** A scope over the context (a Job is added when it has none). */
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /**
     * Identical to create.
     */
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /**
     * Returns a fresh, active Job with no parent; placed in a scope's context, it becomes the
     * parent of coroutines launched there.
     */
    @JvmStatic
    fun newJob(): CompletableJob = Job()
}
