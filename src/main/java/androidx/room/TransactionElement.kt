package androidx.room

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * A [CoroutineContext.Element] holding the transaction dispatcher and a counter.
 */
internal class TransactionElement(val transactionDispatcher: ContinuationInterceptor) : CoroutineContext.Element {

    /**
     * The companion object is the key, so a context lookup by TransactionElement returns this
     * element.
     */
    companion object Key :
        CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<*>
        get() = TransactionElement

    // Counter kept with this element, starting at zero.
    val transactionDepth = AtomicInteger(0)
}
