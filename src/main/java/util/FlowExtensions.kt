package util

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/** Flow helpers of the device services. */
object FlowExtensions {
    /** [flow] with each value logged under [tag] as it passes. */
    @JvmStatic
    fun <T> tagged(flow: Flow<T>, tag: String): Flow<T> = flow.onEach { Log.d(tag, "-> $it") }
}
