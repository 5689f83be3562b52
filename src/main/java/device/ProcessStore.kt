/*
 * Keeps device processes by name in a ConcurrentHashMap. Starting a name replaces its entry, while
 * holders of the old process keep that object.
 */
package device

import java.util.concurrent.ConcurrentHashMap

/** The device processes under way, by name. */
class ProcessStore {
    private val processes = ConcurrentHashMap<String, DeviceProcess>()

    fun find(name: String): DeviceProcess? = processes[name]

    /** Starts (or restarts) the process [name] at [startedAt]. */
    fun start(name: String, startedAt: Long): DeviceProcess =
        DeviceProcess(name, startedAt).also { processes[name] = it }

    /** One process: it ends when it fails (or is replaced). */
    class DeviceProcess(val name: String, val startedAt: Long) {
        /**
         * Volatile so that a failure set on one thread is seen by readers on another; only fail
         * writes it.
         */
        @Volatile
        var error: Throwable? = null
            private set

        fun fail(error: Throwable) {
            this.error = error
        }
    }
}
