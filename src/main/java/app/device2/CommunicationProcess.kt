/*
 * Defines the state model of a device exchange and the strategy markers that ProcessRegistry
 * chooses between. CommunicationProcess itself is a mutable record: callers fill in its action and
 * callbacks and drive it. Its only behaviour is notifyState, which stores a state and tells the
 * listener.
 */
package app.device2

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The states a communication process passes through; CANCELED, ERROR and COMPLETE end it.
 */
enum class ProcessState { NEW, CANCELED, RUNNING, ERROR, COMPLETE }

/** What ProcessRegistry does when a key is already taken: replace the old process, or keep it. */
sealed interface RegistryStrategy

/**
 * Both strategies are singletons, so a strategy is checked with is or by identity. Because the
 * interface is sealed, all its implementations must sit in this package and module.
 */
object RegisterStrategy : RegistryStrategy

object IgnoreStrategy : RegistryStrategy

/**
 * One inter-device exchange (a request awaiting its answer), written from its callers
 * (ProcessExecutor, ProcessRegistry, AppUtils.createTimedTask): it runs its action in its own
 * scope, ends once through [onTimeout] (the answer) or [onError], and reports each state change
 * to its listener.
 */
class CommunicationProcess<S, E>(
    val coroutineScope: CoroutineScope,
    val delay: Long,
    val maxRetries: Int,
    val taskId: String,
) {
    /**
     * processId is just the taskId the process was built with, and scope is just its
     * coroutineScope.
     */
    val processId: String get() = taskId
    val scope: CoroutineScope get() = coroutineScope
    var action: (suspend CoroutineScope.() -> Unit)? = null
    var job: Job? = null
    /**
     * Nothing in this class reads or sets it. Being atomic, a compareAndSet from false to true can
     * single out one caller when an answer and an error race.
     */
    val finished = AtomicBoolean(false)
    var onTimeout: ((Any?) -> Unit)? = null
    var onError: ((Any?) -> Unit)? = null
    var stateListener: ((String, ProcessState) -> Unit)? = null

    /** Set while the process is being disposed; cleared once it has ended. */
    val isDisposing = AtomicBoolean(false)
    /**
     * Starts at zero, and nothing in this class changes or resets it.
     */
    val reconnectAttempts = AtomicInteger(0)

    /** What the process holds while it runs, dropped once it has ended. */
    var connection: Any? = null
    var reconnectJob: Job? = null
    var activeSession: Any? = null
    var configProvider: Any? = null
    /**
     * Starts at NEW; the private setter means only notifyState changes it.
     */
    var state: ProcessState = ProcessState.NEW
        private set

    /**
     * The state is stored before the listener runs, so a listener that reads state sees the new
     * value. No transition is checked, and every call reaches the listener, even a repeat of the
     * same state.
     */
    fun notifyState(state: ProcessState) {
        this.state = state
        stateListener?.invoke(processId, state)
    }
}
