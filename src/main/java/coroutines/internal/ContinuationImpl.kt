/*
 * Gives a suspend function's continuation a coroutine context and an interceptor step. The context
 * is taken from the constructor argument or from the completion, and intercepted() asks the
 * context's ContinuationInterceptor once and caches the returned wrapper until releaseIntercepted
 * hands it back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl as BaseContinuation
import kotlin.coroutines.jvm.internal.CompletedContinuation

abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuation(completion) {
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    /**
     * _context can be null, for example when the one-argument constructor gets no completion;
     * reading context then throws.
     */
    public override val context: CoroutineContext
        get() = _context!!

    @kotlin.jvm.Transient
    private var intercepted: Continuation<Any?>? = null

    fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    /**
     * Only a wrapper other than this is handed back to the interceptor; CompletedContinuation is
     * then stored as a marker, so a later intercepted() returns it instead of intercepting again.
     */
    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
