package paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

/** A [ProducerScope] made of a scope and the channel its values go to. */
class ChannelProducerScope(
    scope: CoroutineScope,
    override val channel: Channel<Any?>
) : ProducerScope<Any?>, CoroutineScope by scope, SendChannel<Any?> by channel
