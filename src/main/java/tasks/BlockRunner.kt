package tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * The producer of a channel flow (k0 variant 6): runs [block] with [channel] as its send channel
 * and closes the channel when the block ends, so the collecting loop stops.
 */
class BlockRunner(
    private val channel: Channel<Any?>,
    private val block: Function2<Any?, Any?, Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            (block as suspend (Any?) -> Any?).invoke(channel)
        } finally {
            channel.close()
        }
    }
}
