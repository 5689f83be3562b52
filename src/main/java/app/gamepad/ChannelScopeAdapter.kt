/*
 * Combines a task scope and a message channel into one object, whose coroutine context is the
 * wrapped scope's and whose send forwards each value to the channel.
 */
package app.gamepad

import channels.MessageChannel
import channels.Sender
import kotlin.coroutines.CoroutineContext
import tasks.TaskScope

class ChannelScopeAdapter(
    val scope: TaskScope,
    val channel: MessageChannel,
) : TaskScope,
    Sender {
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override suspend fun send(value: Any?) {
        channel.send(value)
    }

    override fun trySend(value: Any?): Any? = throw NullPointerException()
}
