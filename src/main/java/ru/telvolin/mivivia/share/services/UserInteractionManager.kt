package ru.telvolin.mivivia.share.services

import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.share.utils.logged

/**
 * Raises state to true once a random 20 to 30 minute timeout has passed since the last resume or
 * reset, checked about once a second.
 */
class UserInteractionManager(
    private val coroutineScope: CoroutineScope,
) : BaseMiviviaManager() {
    private var job: Job? = null
    private var startTime: Long = 0
    private val _state: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Replays the latest value to new subscribers and shares upstream only while someone is
     * subscribed.
     */
    val state: SharedFlow<Boolean> = _state.logged("UserInteractionState")
        .shareIn(coroutineScope, SharingStarted.WhileSubscribed(), 1)

    override fun resume() {
        job?.cancel()
        startTime = System.currentTimeMillis()
        job = coroutineScope.launch {
            val timeout = getRandomTimeOut()
            while (this.isActive) {
                // The timeout is drawn once per resume, so reset only restarts the clock against
                // the same threshold; after true is set the loop ends, and reset starts a new one
                // through resume.
                if (System.currentTimeMillis() - startTime >= timeout) {
                    _state.value = true
                    break
                }
                delay(1000L)
            }
        }
    }

    override fun stop() {
        job?.cancel()
        _state.value = false
        startTime = 0
    }

    override fun clear() {
        job?.cancel()
        _state.value = false
        startTime = 0
    }

    fun reset() {
        // True means the loop has fired and ended (stop and clear set false).
        if (_state.value) resume()
        startTime = System.currentTimeMillis()
        _state.value = false
    }

    // Inactivity timeout between 20 and 30 minutes
    private fun getRandomTimeOut(): Long {
        // Bounds are in milliseconds: 1,200,000 is 20 minutes, and the upper bound 1,800,000 is
        // exclusive.
        return Random.nextLong(1200000L, 1800000L)
    }

}
