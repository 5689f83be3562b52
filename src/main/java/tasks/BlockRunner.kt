/*
 * Both public constructors ignore their continuation. The channel constructor fixes kind 6, and
 * the other passes kind through with no channel. invoke casts the block to a one-argument suspend
 * function and calls it with the scope for kind 2, or with the channel otherwise.
 */
package tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Runs a captured suspend block as a coroutine body (k0). Kind 2 runs [block] in the scope and
 * returns its result (the body under a held mutex, k0 variant 0); kind 6, from the channel
 * constructor, is the producer of a channel flow (k0 variant 6): it runs [block] with [channel] as
 * its send channel and closes the channel when the block ends, so the collecting loop stops.
 */
class BlockRunner private constructor(
    private val kind: Int,
    private val channel: Channel<Any?>?,
    private val block: Function2<Any?, Any?, Any?>
) : suspend (CoroutineScope) -> Any? {

    constructor(channel: Channel<Any?>, block: Function2<Any?, Any?, Any?>, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
        this(6, channel, block)

    constructor(block: Function2<Any?, Any?, Any?>, @Suppress("UNUSED_PARAMETER") continuation: Any?, kind: Int) :
        this(kind, null, block)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val body = block as suspend (Any?) -> Any?
        if (kind == 2) return body(scope)
        // Any kind other than 2 needs a channel; when built with the second constructor, the
        // channel is null and this throws NullPointerException.
        val channel = channel!!
        try {
            body(channel)
        } finally {
            channel.close()
        }
        return Unit
    }
}
