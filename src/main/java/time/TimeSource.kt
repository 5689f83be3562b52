/*
 * Implementers supply only timestamp; the default getTime returns it, which satisfies Clock.
 */
package time

import com.google.android.datatransport.runtime.time.Clock

/**
 * A wall clock ([timestamp], in milliseconds): the transport scheduler's [Clock], which
 * api.gamepad.JobConfigProvider hands to its job configuration.
 */
interface TimeSource : Clock {
    val timestamp: Long

    override fun getTime(): Long = timestamp
}
