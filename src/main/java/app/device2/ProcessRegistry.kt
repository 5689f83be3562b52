/*
 * Keeps process executors in a concurrent map by string key and decides what happens when a key is
 * reused. register gives the executor a dispose callback that removes its key. Under
 * RegisterStrategy it marks any existing process CANCELED and overwrites the entry. Under
 * IgnoreStrategy it keeps the existing entry and marks the newcomer CANCELED instead. getProcess
 * returns an entry and logs a warning when the entry is absent.
 */
package app.device2

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

public class ProcessRegistry(
    mode: Int,
) {
    /**
     * Mode 1 passes an explicit initial capacity of 16; any other mode uses the default
     * constructor.
     */
    public val processes: ConcurrentHashMap<String, ProcessExecutor> = when (mode) {
        1 -> ConcurrentHashMap(16)
        else -> ConcurrentHashMap()
    }

    public fun getProcess(key: String): ProcessExecutor? {
        // The check and the returned value are two separate map reads.
        if (processes[key] == null) {
            Log.w(
                "APP#VENDOR#CLOUDGAME#LOGS",
                ProcessRegistry::class.java.simpleName + "# -> !!! Warning !!! " + "Process $key not found",
            )
        }
        return processes[key]
    }

    public fun register(
        key: String,
        processExecutor: ProcessExecutor,
        dispatcherStrategy: RegistryStrategy = RegisterStrategy
    ) {
        // The callback removes whatever executor is stored under the key at the moment it runs.
        val dispose: () -> Unit = {
            processes.remove(key)
        }
        val id = processExecutor.process.processId
        if (processExecutor.disposeCallback == null) {
            processExecutor.disposeCallback = dispose
        } else {
            Log.w(
                "APP#VENDOR#CLOUDGAME#LOGS",
                ProcessExecutor::class.java.simpleName + "# -> !!! Warning !!! Process dispose callback already exist",
            )
        }
        when (dispatcherStrategy) {
            RegisterStrategy -> {
                when {
                    // Example: a second RegisterStrategy call with key "a" sets the stored process
                    // to CANCELED, logs a replace, and the store at the end overwrites the entry.
                    processes.containsKey(key) -> {
                        processes[key]?.process?.notifyState(ProcessState.CANCELED)
                        android.support.v4.media.session.b_2.a("Replace process: id=$id, key=$key")
                    }

                    else -> {
                        android.support.v4.media.session.b_2.a("Registered process: id=$id, key=$key")
                    }
                }
            }

            // Example: with "a" already present, the new executor is set to CANCELED and never
            // stored, and the old entry stays.
            IgnoreStrategy -> when {
                processes.containsKey(key) -> {
                    android.support.v4.media.session.b_2.a("Ignore process: id=$id, key=$key")
                    processExecutor.process.notifyState(ProcessState.CANCELED)
                }

                else -> {
                    processes[key] = processExecutor
                    android.support.v4.media.session.b_2.a("Registered process: id=$id, key=$key")
                }
            }
        }
        // This store runs only for RegisterStrategy; the ignore branch stores a new key itself.
        if (dispatcherStrategy == RegisterStrategy) {
            processes[key] = processExecutor
        }
    }
}
