/*
 * A single-method contract in which the implementer decides when each registered task runs.
 */
package registry

/** Takes tasks to run when its events come round. */
interface EventRegistry {
    fun register(task: Runnable)
}
