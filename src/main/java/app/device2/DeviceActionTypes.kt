/*
 * Gathers the small types of the device channel: the frame kinds, aliases that give
 * DeviceActionHandler its own names for shared types, one shared scope, and three one-line
 * forwarders on the registry and executor. The aliases add no new types, so each name and its
 * target are interchangeable.
 */
package app.device2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The kind of a device frame, sent by name in its `type` header: a request, its answer, or an error answer. */
enum class MessageType { Request, Ask, AskError }

/** DeviceActionHandler's name for the action a frame is about ([PaymentStatus], its `content` header). */
typealias DeviceAction = PaymentStatus

/** The communication service of the device channel, as DeviceActionHandler is given it. */
typealias SessionDeviceCommunicationService = DeviceCommunicator

/** Registration that replaces a process already under the same name. */
typealias DefaultRegistrationMode = RegisterStrategy

/** Registration that keeps a process already under the same name (used while this device is offline). */
typealias AlternativeRegistrationMode = IgnoreStrategy

/**
 * A DisconnectedAction is a DisconnectAction and a SessionFinishedAction is a FinishedAction, so
 * an is check matches under either name.
 */
typealias DisconnectedAction = DisconnectAction

typealias SessionFinishedAction = FinishedAction

/** Where the device processes run. */
object ProcessDefaults {
    /**
     * SupervisorJob lets one failing process fail alone while the others in the scope carry on,
     * and Dispatchers.Default runs them on the shared background pool. Nothing here ever cancels
     * this scope.
     */
    @JvmField
    val shared: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}

/** The process registered under [key], or null (logged) when there is none. */
fun ProcessRegistry.find(key: String): ProcessExecutor? = getProcess(key)

/** Ends the process with its result. */
fun ProcessExecutor.complete(bundle: android.os.Bundle) = notifySuccess(bundle)

/** Ends the process with a failure. */
fun ProcessExecutor.fail(error: Throwable) = notifyError(error)
