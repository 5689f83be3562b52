/*
 * Once invoked as a job's completion handler, closing with a null cause ends the channel normally.
 * Any other cause makes receivers of the channel fail with that cause.
 */
package androidx.fragment.app

import kotlinx.coroutines.channels.ProducerScope

/** Completion handler that closes the channel of a producer when its job ends (with the job's cause). */
class r_2(@Suppress("UNUSED_PARAMETER") id: Int, private val producer: ProducerScope<*>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        producer.channel.close(cause)
    }
}
