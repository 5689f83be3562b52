/*
 * Exposes one process-wide instance carrying Dispatchers.IO; the private constructor means no
 * other instance can be made.
 */
package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The one dispatcher the repositories run their requests on. */
class SharedDispatcher private constructor(val dispatcher: CoroutineDispatcher) {
    companion object {
        @JvmStatic
        val instance = SharedDispatcher(Dispatchers.IO)
    }
}
